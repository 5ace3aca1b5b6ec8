/*
 * Runs DateFormat.getFormat over each supported pattern, using a timestamp whose fraction .1 must
 * print as 100 milliseconds. An unknown pattern returns "Format Error" with the pattern in
 * brackets, and upper-case or padded patterns are trimmed and folded first.
 */
package com.veltano.sms.util;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import org.junit.Test;

public class DateFormatTest {

	@Test
	public void formatsEveryListedPatternWithThreeDigitMilliseconds() {
		// A single fraction digit is a tenth of a second, 100 ms, which tests padding with zeros
		// on the right.
		Timestamp t = Timestamp.valueOf("2026-12-11 02:03:04.1");
		String[][] cases = {
			{ "yy", "26" }, { "yyyy", "2026" }, { "yyyymm", "202612" }, { "yyyy-mm", "2026-12" },
			{ "yymm", "2612" }, { "yy-mm", "26-12" }, { "yyyymmdd", "20261211" },
			{ "yyyy-mm-dd", "2026-12-11" }, { "yymmdd", "261211" }, { "yy-mm-dd", "26-12-11" },
			{ "yyyymmddhhmmss", "20261211020304" }, { "yyyy-mm-dd hh:mm:ss", "2026-12-11 02:03:04" },
			{ "yyyymmddhhmmssiii", "20261211020304100" },
			{ "yyyy-mm-dd hh:mm:ss.iii", "2026-12-11 02:03:04.100" }, { "hhmmss", "020304" },
			{ "hh:mm:ss", "02:03:04" }, { "hhmmssiii", "020304100" }, { "hh:mm:ss.iii", "02:03:04.100" },
			{ "iii", "100" }, { " YYYY-MM ", "2026-12" }, { "dd/mm", "Format Error [dd/mm]" } };
		for (int i = 0; i < cases.length; i++)
			assertEquals(cases[i][0], cases[i][1], DateFormat.getFormat(t, cases[i][0]));
		// .456789 seconds is cut down to 456 ms, not rounded up to 457.
		assertEquals("456", DateFormat.getFormat(Timestamp.valueOf("2026-12-11 02:03:04.456789"), "iii"));
	}
}
