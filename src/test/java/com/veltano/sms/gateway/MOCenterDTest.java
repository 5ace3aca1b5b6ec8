/*
 * End-to-end tests of MOCenterD. The setup empties the spool directories, copies FailAction into
 * the class output directory, starts the service and adds two services to the loaded service
 * table. Each test then drops an MO file into spool/mo/1 and polls the MT, SMF or REMO directory
 * and the log files for what the service wrote. awaitMT takes the first file it finds and deletes
 * it, so each test has to consume every MT it causes; otherwise a leftover reply would be read as
 * the next test's.
 */
package com.veltano.sms.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltano.sms.util.ServiceConfigLoaderNew;
import com.veltano.sms.util.ServiceInfo;
import com.veltano.sms.util.TableInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service as a user starts it from the repository's root: MO files in spool/mo/1, MT files out.
 * Needs the MariaDB of the README (the start waits for TableInfo).
 */
public class MOCenterDTest {
	/**
	 * These relative paths resolve against the working directory, so the tests have to run from
	 * the repository root.
	 */
	static final File MO = new File("spool/mo/1"), MT = new File("spool/mt/1"),
		UNICOM = new File("spool/smf/unicom/1"), REMO = new File("spool/remo/1");
	static final File FAIL_CLASS = new File("target/classes/com/veltano/sms/action/FailAction.class");

	@BeforeClass
	public static void start() throws Exception {
		// Emptying the directories removes files left by an earlier run, which would otherwise be
		// picked up as MOs or read as replies.
		for (File d : new File[] { MO, MT, UNICOM, REMO }) {
			d.mkdirs();
			for (File f : d.listFiles()) f.delete();
		}
		// ClassFactory reads an action's .class file under ActionClassPath
		Files.copy(new File("target/test-classes/com/veltano/sms/action/FailAction.class").toPath(),
			FAIL_CLASS.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The extra services are put into the table of a loader created after startService, so the
		// running service's lookups have to see that table. Keys are the access number and the
		// upper-case command joined by an underscore.
		new MOCenterD().startService();
		ServiceConfigLoaderNew loader = new ServiceConfigLoaderNew();
		loader.loadConfig("ServiceConfig.xml");
		// The subscribe info repeats a dirty word, so the filter test can see that every
		// occurrence is replaced and not only the first.
		loader.ht.put("106612345678_BAD", service("BAD", "no gambling, no fraud, no gambling",
			"com.veltano.sms.action.DemoAction"));
		// FailAction sets its result to false, which drives the retry path tested below.
		loader.ht.put("106612345678_FAIL", service("FAIL", "", "com.veltano.sms.action.FailAction"));
	}

	@AfterClass
	public static void removeFailAction() {
		FAIL_CLASS.delete();
	}

	static ServiceInfo service(String id, String subInfo, String action) {
		ServiceInfo si = new ServiceInfo();
		si.strServiceID = id;
		si.strSubInfo = subInfo;
		si.strAction = action;
		return si;
	}

	/** Drops an MO file whole into spool/mo/1, in the layout that MOReader reads. */
	static File dropMO(String name, String src, String des, String content) throws Exception {
		// Each field sits on its own line; the length field is the byte count of the content, for
		// example 4 for "news", and the content follows on the next line.
		String mo = "0001\n05\n000000\n000000\n901234\n0\n" + src + "\n0\n" + src + "\n0\n1\n" + des
			+ "\n\n1\n\n\n\n15\nlink01\n" + content.getBytes().length + "\n" + content + "\n";
		// The file is written under target first and then renamed into spool/mo/1, so the MO
		// appears in one step rather than while it is still being written.
		File tmp = File.createTempFile("mofile", ".tmp", new File("target"));
		Files.write(tmp.toPath(), mo.getBytes());
		File f = new File(MO, name);
		assertTrue(tmp.renameTo(f));
		return f;
	}

	/** Waits for the one MT file in dir and returns its lines, deleting it. */
	static List awaitMT(File dir) throws Exception {
		// Polls up to 300 times at 100 ms, about 30 seconds, before failing.
		for (int i = 0; i < 300; i++) {
			File[] files = dir.listFiles();
			if (files.length > 0) {
				// The extra 300 ms pause lets the writer finish the file before it is read.
				Thread.sleep(300);
				List lines = Files.readAllLines(files[0].toPath());
				files[0].delete();
				return lines;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no MT in " + dir);
	}

	static String awaitReply(File dir) throws Exception {
		List lines = awaitMT(dir);
		// The reply text is the MT file's last line; the line before it holds the reply's length.
		return (String) lines.get(lines.size() - 1);
	}

	static void awaitGone(File f) throws Exception {
		// Waits up to about 30 seconds for the service to consume and delete the file.
		for (int i = 0; i < 300 && f.exists(); i++) Thread.sleep(100);
		assertFalse(f + " still there", f.exists());
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()));
	}

	@Test
	public void answersAnMOWithItsServiceReply() throws Exception {
		// nanoTime makes the word unique, so the log check matches this run's MO and not an older
		// entry.
		String word = "news" + System.nanoTime();
		File mo = dropMO("answer.txt", "13800138000", "106612345678", "NEWS " + word);
		List mt = awaitMT(MT);
		// In the MT file's lines, index 11 holds the destination number, 6 the access number and
		// 12 the service ID.
		assertEquals("13800138000", mt.get(11));
		assertEquals("106612345678", mt.get(6));
		assertEquals("NEWS", mt.get(12));
		assertEquals("You have subscribed to the daily news.", mt.get(mt.size() - 1));
		assertEquals("" + "You have subscribed to the daily news.".length(), mt.get(mt.size() - 2));
		awaitGone(mo);
		assertTrue(read("logs/mo.log").contains(word));
		assertTrue(read("logs/mt.log").contains("13800138000\t05\t1\t15\tNEWS\tlink01"));
		assertNull(TableInfo.getTableName("no such service")); // started, read from MariaDB
	}

	@Test
	public void repliesToUnicomNumbersGoToSMFDir() throws Exception {
		// This number's reply is expected in the SMF directory rather than in MT.
		dropMO("unicom.txt", "13012345678", "106612345678", "news");
		assertEquals("You have subscribed to the daily news.", awaitReply(UNICOM));
		assertEquals(0, MT.listFiles().length);
		File other = dropMO("other.txt", "17700001111", "106612345678", "news"); // neither prefix list
		// The MO is consumed but no MT is written anywhere, because the number fits neither prefix
		// list.
		awaitGone(other);
		assertEquals(0, MT.listFiles().length + UNICOM.listFiles().length);
	}

	@Test
	public void routesByAccessNumberSuffixThenFirstWordThenDefault() throws Exception {
		// The access number 10661234567801 carries a suffix, and the service it selects wins over
		// the first word, help.
		dropMO("suffix.txt", "13800138000", "10661234567801", "help");
		assertEquals("Welcome to the quiz line.", awaitReply(MT));
		// The leading space is skipped before the first word is taken, so " help me please" routes
		// to the help service.
		dropMO("word.txt", "13800138000", "106612345678", " help me please");
		assertEquals("Reply NEWS for the news, or call 1066 12345678 for help.", awaitReply(MT));
		// No service matches weather, so the access number's default service answers.
		dropMO("default.txt", "13800138000", "106612345678", "weather");
		assertEquals("Unknown command. Reply HELP for the service list.", awaitReply(MT));
	}

	@Test
	public void filtersDirtyWordsOutOfReplies() throws Exception {
		dropMO("dirty.txt", "13800138000", "106612345678", "bad");
		List mt = awaitMT(MT);
		// Each dirty word becomes **, so the 34-character subscribe info shrinks to 19 characters.
		assertEquals("no **, no **, no **", mt.get(mt.size() - 1));
		assertEquals("19", mt.get(mt.size() - 2)); // the filtered content's length
	}

	@Test
	public void retriesAFailedMOThenLogsItToMOErr() throws Exception {
		String word = "fail" + System.nanoTime();
		File mo = dropMO("retry.txt", "13800138000", "106612345678", "FAIL " + word);
		Set seen = new HashSet();
		// Waits for up to 600 rounds of 100 ms for the MO's word to appear in moerr.log.
		for (int i = 0; i < 600 && !read("logs/moerr.log").contains(word); i++) {
			for (File f : REMO.listFiles()) {
				seen.add(f.getName());
				// Back-dating each retry file makes it due at once, so all three retries run
				// within the test's time.
				f.setLastModified(System.currentTimeMillis() - 10 * 60000); // past ResendTimeSpan
			}
			Thread.sleep(100);
		}
		assertTrue(read("logs/moerr.log").contains(word));
		// The retry copies are named after the MO with a count suffix from _1 to _3, and only
		// after the last one fails is the MO logged as an error.
		assertEquals(Set.of("retry.txt_1", "retry.txt_2", "retry.txt_3"), seen);
		// After the error is logged, the last retry file is removed; this loop waits up to 5
		// seconds for that.
		for (int i = 0; i < 50 && REMO.listFiles().length > 0; i++) Thread.sleep(100);
		assertEquals(0, REMO.listFiles().length);
		assertFalse(mo.exists());
		assertEquals(0, MT.listFiles().length);
	}

	@Test
	public void deletesAnUnreadableMOWithoutReply() throws Exception {
		File mo = new File(MO, "broken.txt");
		// The file stops after its third line, so the reader cannot parse it as an MO.
		Files.write(mo.toPath(), "0001\n05\nnot an MO\n".getBytes());
		awaitGone(mo);
		// The pause gives any late MT a chance to appear before the test checks that none was
		// written.
		Thread.sleep(1000);
		assertEquals(0, MT.listFiles().length);
		assertEquals(0, UNICOM.listFiles().length);
	}
}
