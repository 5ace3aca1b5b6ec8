/*
 * Tests MOReader.read on MO files built line by line. For message type 07, the content is split on
 * # into the text and the action, reason, access-mode and business-code fields; other types keep
 * their content whole and leave the action ID empty. The destination is the two access-number
 * lines joined by a colon.
 */
package com.veltano.sms.gateway;

import static org.junit.Assert.assertEquals;

import com.veltano.sms.include.message.DeliverMessage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MOReaderTest {

	static DeliverMessage read(String msgType, String content, String extend) throws Exception {
		File f = File.createTempFile("moreader", ".txt");
		f.deleteOnExit();
		// The length line uses content.length(), which equals the byte count only for ASCII
		// content such as these tests use.
		Files.write(f.toPath(), ("0001\n" + msgType + "\n000000\n000000\n901234\n0\n13800138000\n0\n"
			+ "13800138000\n0\n2\n106612345678\n10661234567801\nTQ\n1\nFEE\n02\n10\n15\nlink01\n"
			+ content.length() + "\n" + content + "\n" + extend).getBytes());
		return new MOReader().read(f);
	}

	@Test
	public void splitsAProvisionMOIntoItsFields() throws Exception {
		// The text before the first # loses its trailing space, the fifth field, x, is not
		// checked, and the sixth field becomes Ywdm.
		DeliverMessage mo = read("07", "order tq #token1#op2#net3#x#YW01", "");
		assertEquals("order tq", new String(mo.getMsgContent()));
		assertEquals("token1", mo.getActionId());
		assertEquals("op2", mo.getReasonId());
		assertEquals("net3", mo.getAccessMode());
		assertEquals("YW01", mo.getYwdm());
	}

	@Test
	public void readsTheMOLayoutAndKeepsOtherTypesWhole() throws Exception {
		DeliverMessage mo = read("05", "a#b#c#d", "ext data\n");
		assertEquals("a#b#c#d", new String(mo.getMsgContent()));
		assertEquals("", mo.getActionId());
		assertEquals("13800138000", mo.getSrcTermId());
		assertEquals("106612345678:10661234567801", mo.getDesTermId());
		assertEquals("TQ", mo.getServiceId());
		assertEquals("0001", mo.getMsgId());
		assertEquals("000000", mo.getFwdSMGId());
		assertEquals("13800138000", mo.getFeeTermId());
		assertEquals("FEE", mo.getFeeServiceId());
		assertEquals("02", mo.getFeeType());
		assertEquals("10", mo.getFeeCode());
		assertEquals("15", mo.getMsgFormat());
		assertEquals("link01", mo.getLinkID());
		// The message length comes from the length line: 7, the characters in "a#b#c#d".
		assertEquals(7, mo.getMsgLength());
		// The trailing newline after the extend data is dropped.
		assertEquals("ext data", mo.getExtendData());
	}
}
