/*
 * Wraps the pool manager in static methods keyed by pool name. The constructor must run once
 * before any static call, because connpool stays null until then and every static method
 * dereferences it.
 */
package com.veltano.sms.util;

import com.veltano.sms.dbpool.DBInfo;
import com.veltano.sms.dbpool.DBPoolManager;

import java.sql.Connection;

import org.apache.log4j.Logger;

public class ConnPool {
	public static DBPoolManager connpool = null;

	private static Logger  dblog  =Logger.getLogger("db");
	private static Logger sysLog =Logger.getLogger("sys");
	
	public ConnPool() {
		sysLog.debug("Creating Connection Pool ...........");
		connpool = DBPoolManager.getInstance();
		connpool.setLogger("dblogger");
		for (int i = 0; i < ICP.vctDBInfo.size(); i++) {
			DBInfo info = (DBInfo) ICP.vctDBInfo.elementAt(i);
			try {
				connpool.registerDBPool(info);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		sysLog.debug("Connection Pool Created !");
	}

	public static void registerDBPool(DBInfo info) {
		// Pools whose name is already registered are skipped, so a config reload only adds new
		// entries.
		if (!DBPoolManager.isExistsDBPool(info.getName())) {
			try {
				connpool.registerDBPool(info);
			} catch (Exception ee) {
				ee.printStackTrace(System.out);
			}
		}
	}

	public static Connection getConnection(String pname) {
		Connection conn = connpool.getConnection(pname);
		if (conn == null)
			dblog.warn("******** Get Connection : null *********");
		return conn;
	}

	public static String freeConnection(String pname, Connection conn) {
		try {
			connpool.freeConnection(pname, conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns OK even when the release threw; the failure only reaches the console.
		return "OK";
	}

}
