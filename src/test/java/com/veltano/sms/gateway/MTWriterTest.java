package com.veltano.sms.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veltano.sms.include.message.SendMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class MTWriterTest {

	@Test
	public void writesTheActionsMsgIdAndFeeFields() throws Exception {
		File dir = Files.createTempDirectory("mt").toFile();
		SendMessage mt = new SendMessage();
		mt.setMsgId("0042");
		mt.setDesTermId("13800138000");
		mt.setFeeServiceId("FEESVC");
		mt.setFeeType("02");
		mt.setFeeCode("10");
		mt.setMsgContent("hi".getBytes());
		mt.setMsgLength(2);
		// MTWriter returns true once it has written the file; the directory is new, so files[0] is
		// this MT.
		assertTrue(new MTWriter(dir.getPath()).MTWriter(mt));
		File[] files = dir.listFiles();
		List lines = Files.readAllLines(files[0].toPath());
		files[0].delete();
		dir.delete();
		assertEquals("0042", lines.get(0));
		// subList(14, 17) takes the zero-based indexes 14, 15 and 16.
		assertEquals(List.of("FEESVC", "02", "10"), lines.subList(14, 17));
	}
}
