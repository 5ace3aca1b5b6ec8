/*
 * Tests the PublicDB pool and TableInfo against a live MariaDB. Freed connections are reused,
 * including one whose last statement failed, and TableInfo maps service IDs to table names
 * regardless of case. It also picks up new rows on its periodic check and keeps its last table
 * when a reload fails. A second test shows that removing a pool does not wait for a thread blocked
 * on getting a connection from it. Test rows use service IDs starting with test, which the After
 * hook deletes.
 */
package com.veltano.sms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.veltano.sms.dbpool.DBInfo;
import com.veltano.sms.dbpool.DBPoolManager;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Test;

/**
 * The PublicDB pool and TableInfo as MOCenterD starts them, on the MariaDB of the README.
 */
public class TableInfoTest {

	static void sql(String sql) throws Exception {
		Connection conn = ConnPool.getConnection("PublicDB");
		conn.createStatement().executeUpdate(sql);
		ConnPool.freeConnection("PublicDB", conn);
	}

	@After
	public void removeRows() throws Exception {
		if (ConnPool.connpool != null) // only the first test starts the PublicDB pool
			sql("DELETE FROM TableInfo WHERE serviceid LIKE 'test%'");
	}

	@Test
	public void poolHandsBackFreedConnectionsAndTableInfoLoadsAndReloads() throws Exception {
		new ICPConfigLoader().LoadConfig("ICPConfig.xml");
		// This is set before new ConnPool, so the short check interval lets the reload below
		// happen within the five-second wait.
		ICP.TableInfoCheckInterval = 300;
		new ConnPool();

		Connection first = ConnPool.getConnection("PublicDB");
		ConnPool.freeConnection("PublicDB", first);
		// With one connection freed, the next request gets that same object back.
		assertSame(first, ConnPool.getConnection("PublicDB"));
		try {
			// Switching to a missing catalog makes the driver throw; freeing the connection
			// afterwards checks that the pool takes back a connection that has just failed.
			first.setCatalog("no_such_db");
			fail();
		} catch (SQLException expected) { // as the driver throws it
		}
		ConnPool.freeConnection("PublicDB", first);

		sql("INSERT INTO TableInfo (serviceid, tablename) VALUES ('testNews', 'tbl_news_user')");
		TableInfo.init();
		// Lookups fold case, so both TESTNEWS and testnews find the row stored as testNews.
		assertEquals("tbl_news_user", TableInfo.getTableName("TESTNEWS"));
		assertEquals("tbl_news_user", TableInfo.getTableName("testnews"));
		assertNull(TableInfo.getTableName("testQuiz"));

		sql("INSERT INTO TableInfo (serviceid, tablename) VALUES ('testQuiz', 'tbl_quiz_user')");
		// No explicit reload happens here: the periodic check picks up the new row, polled for up
		// to 5 seconds.
		for (int i = 0; i < 50 && TableInfo.getTableName("testQuiz") == null; i++) Thread.sleep(100);
		assertEquals("tbl_quiz_user", TableInfo.getTableName("TestQuiz"));

		sql("RENAME TABLE TableInfo TO TableInfoAway"); // a reload that fails keeps the table
		try {
			// The one-second wait spans several checks, each failing on the missing table.
			Thread.sleep(1000);
			assertEquals("tbl_quiz_user", TableInfo.getTableName("TestQuiz"));
		} finally {
			sql("RENAME TABLE TableInfoAway TO TableInfo");
		}
	}

	/**
	 * The timeout fails the test if removing the pool blocks behind the waiting caller.
	 */
	@Test(timeout = 10000)
	public void aCallerWaitingForAnUnreachableDatabaseLetsOthersUseThePool() throws Exception {
		// nothing listens on that port
		DBPoolManager.getInstance().registerDBPool(new DBInfo("DownDB", "org.mariadb.jdbc.Driver", "sms", "sms_pass",
			"jdbc:mariadb://localhost:1/sms", 1, 1, 60000, false));
		Thread waiting = new Thread() {
			public void run() {
				DBPoolManager.getInstance().getConnection("DownDB");
			}
		};
		// As a daemon, the thread stuck on the dead port cannot keep the JVM alive after the
		// tests.
		waiting.setDaemon(true);
		waiting.start();
		// The pause lets the thread enter getConnection and start waiting before the pool is
		// removed.
		Thread.sleep(500);
		DBPoolManager.getInstance().deregisterDBPool("DownDB");
		assertFalse(DBPoolManager.isExistsDBPool("DownDB"));
	}
}
