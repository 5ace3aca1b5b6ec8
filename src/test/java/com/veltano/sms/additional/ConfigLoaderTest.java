/*
 * Checks how ConfigLoader parses a project XML file into the static Config.valid flag and
 * Config.prjInfoTbl. Projects are keyed by their trimmed, upper-cased ServiceId, and a Times value
 * that is not a number falls back to 10. BlindAreas is a #-separated list of area-code prefixes,
 * each matched against the start of a number.
 */
package com.veltano.sms.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigLoaderTest {

	@Test
	public void loadsProjectsByUpperCaseServiceIdWithTheirBlindAreas() throws Exception {
		File f = File.createTempFile("project", ".xml");
		f.deleteOnExit();
		// The Valid value and the quiz01 ServiceId are padded with spaces and written in mixed or
		// lower case, to test trimming and case folding.
		Files.write(f.toPath(), ("<Config><Valid value=\" TRUE \"/>"
			+ "<Project ProName=\"Quiz\" ServiceId=\" quiz01 \" Times=\"5\" BlindAreas=\"0571#0574#010\"/>"
			+ "<Project ProName=\"News\" ServiceId=\"news\" Times=\"many\" BlindAreas=\"\"/></Config>").getBytes());
		new ConfigLoader().LoadConfig(f.getPath());
		assertTrue(Config.valid);
		assertEquals(2, Config.prjInfoTbl.size());
		ProjectInfo quiz = (ProjectInfo) Config.prjInfoTbl.get("QUIZ01");
		assertEquals("Quiz", quiz.projectName);
		assertEquals(5, quiz.times);
		assertEquals(10, ((ProjectInfo) Config.prjInfoTbl.get("NEWS")).times);
		// "05741234" starts with the 0574 entry, so a prefix match is enough to count as a blind
		// area.
		assertTrue(quiz.isBlindArea("05741234"));
		assertTrue(quiz.isBlindArea("0571"));
		assertFalse(quiz.isBlindArea("05721234"));
		assertTrue(quiz.isBlindArea("010")); // a three-digit area code
		assertFalse(quiz.isBlindArea("020"));
	}
}
