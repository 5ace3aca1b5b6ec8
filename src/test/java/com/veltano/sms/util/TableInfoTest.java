package com.veltano.sms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.sql.Connection;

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
		sql("DELETE FROM TableInfo WHERE serviceid LIKE 'test%'");
	}

	@Test
	public void poolHandsBackFreedConnectionsAndTableInfoLoadsAndReloads() throws Exception {
		new ICPConfigLoader().LoadConfig("ICPConfig.xml");
		ICP.TableInfoCheckInterval = 300;
		new ConnPool();

		Connection first = ConnPool.getConnection("PublicDB");
		ConnPool.freeConnection("PublicDB", first);
		assertSame(first, ConnPool.getConnection("PublicDB"));
		ConnPool.freeConnection("PublicDB", first);

		sql("INSERT INTO TableInfo (serviceid, tablename) VALUES ('testNews', 'tbl_news_user')");
		TableInfo.init();
		assertEquals("tbl_news_user", TableInfo.getTableName("TESTNEWS"));
		assertEquals("tbl_news_user", TableInfo.getTableName("testnews"));
		assertNull(TableInfo.getTableName("testQuiz"));

		sql("INSERT INTO TableInfo (serviceid, tablename) VALUES ('testQuiz', 'tbl_quiz_user')");
		for (int i = 0; i < 50 && TableInfo.getTableName("testQuiz") == null; i++) Thread.sleep(100);
		assertEquals("tbl_quiz_user", TableInfo.getTableName("TestQuiz"));
	}
}
