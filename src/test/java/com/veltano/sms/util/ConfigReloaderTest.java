/*
 * Tests ConfigReloader against the root's ServiceConfig.xml, ICPConfig.xml and DirtyWord.dat.
 * After an initial load and a first run, each file is rewritten with an extra service, database
 * pool or dirty words and given a later timestamp; a second run has to pick up all three changes.
 * save and restore keep the original bytes for each test, so the files are put back even when an
 * assertion fails.
 */
package com.veltano.sms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltano.sms.dbpool.DBPoolManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Changes the configuration files of the repository's root as an operator would, and puts them back.
 */
public class ConfigReloaderTest {
	static final File[] FILES = { new File("ServiceConfig.xml"), new File("ICPConfig.xml"), new File("DirtyWord.dat") };
	/**
	 * Holds one saved copy per entry of FILES, at the same index.
	 */
	byte[][] saved = new byte[FILES.length][];

	@Before
	public void save() throws Exception {
		for (int i = 0; i < FILES.length; i++) saved[i] = Files.readAllBytes(FILES[i].toPath());
	}

	@After
	public void restore() throws Exception {
		for (int i = 0; i < FILES.length; i++) Files.write(FILES[i].toPath(), saved[i]);
	}

	void change(int i, String from, String to) throws Exception {
		Files.write(FILES[i].toPath(), new String(saved[i]).replace(from, to).getBytes());
		// Moving the timestamp five seconds ahead gives the file a modification time newer than
		// the one the reloader saw on its first run.
		FILES[i].setLastModified(System.currentTimeMillis() + 5000);
	}

	@Test
	public void reloadsChangedServiceICPAndDirtyWordFiles() throws Exception {
		new ICPConfigLoader().LoadConfig("ICPConfig.xml");
		new ConnPool();
		new ServiceConfigLoaderNew().loadConfig("ServiceConfig.xml");
		DirtyWordsTable.setDataFile("DirtyWord.dat");
		ConfigReloader reloader = new ConfigReloader();
		// The first run sees unchanged files; the two asserts after it confirm nothing new is
		// loaded yet.
		reloader.run();
		assertNull(Service.getServiceInfo("106612345678_LOTTO"));
		assertTrue(DirtyWordsTable.isValid("free lottery"));

		// The command ID is written in lower case and looked up in upper case, so the reload folds
		// case.
		change(0, "</ServiceConfig>", "<Service CommandID=\"106612345678_lotto\" ServiceID=\"LOTTO\""
			+ " SubscribeInfo=\"Draw at nine.\" Action=\"com.veltano.sms.action.DemoAction\"/></ServiceConfig>");
		change(1, "</ICPConfig>", "<DBConfig ConnName=\"OtherDB\" DBDriver=\"org.mariadb.jdbc.Driver\""
			+ " DBURL=\"jdbc:mariadb://localhost:3306/sms\" DBUser=\"sms\" DBPass=\"sms_pass\" MinConns=\"1\""
			+ " MaxConns=\"2\" holdTimeout=\"60000\" Debug=\"false\"/></ICPConfig>");
		change(2, "fraud\n", "fraud\nlottery\nf*ck\n\n"); // a trailing blank line
		reloader.run();

		assertEquals("Draw at nine.", Service.getServiceInfo("106612345678_LOTTO").strSubInfo);
		// The file's existing services survive the reload alongside the new one.
		assertNotNull(Service.getServiceInfo("106612345678_HELP"));
		assertTrue(DBPoolManager.isExistsDBPool("OtherDB"));
		// The file's original entry plus OtherDB make two, so the reload replaces the list rather
		// than adding to it.
		assertEquals(2, ICP.vctDBInfo.size());
		assertFalse(DirtyWordsTable.isValid("free lottery"));
		assertTrue(DirtyWordsTable.isValid("free draw"));
		// The trailing blank line leaves the result unchanged: only lottery, fraud and f*ck become
		// **.
		assertEquals("free **, no **, no **", DirtyWordsTable.filter("free lottery, no fraud, no f*ck"));
	}
}
