/*
 * Keeps a map from upper-cased service ID to table name, read from the TableInfo table of the
 * PublicDB connection pool. init builds the single instance, which loads the map once and starts a
 * background thread that reloads it at a fixed interval and swaps it in. getTableName reads from
 * that instance, so init must run before any lookup.
 */
package com.veltano.sms.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * 获取对应Service请求的表名
 */
public class TableInfo {
  private static TableInfo instance = null;
  private Hashtable hs = null;
  private reloader reloadThread = null;
  private static Logger log = Logger.getLogger("sys");

  private class reloader extends Thread {
    public reloader() {

    }

    public void run() {

      while (true) {
        try {
          // An interrupt only cuts the sleep short, since the loop never ends. A failed reload
          // hands back the current map, so lookups keep working.
          sleep(ICP.TableInfoCheckInterval);
        }
        catch (Exception e) {}

        TableInfo.setTableInfo(instance.loadTableInfo());

      }
    }
  }

  private TableInfo() {
    hs = loadTableInfo();

    reloadThread = new reloader();
    reloadThread.start();

  }

  public synchronized static String getTableName(String serviceid) {
    String str = "";

    if (serviceid == null) {
      // A null ID returns null rather than failing on toUpperCase.
      return null;
    }

    log.debug("TableInfo : servieid = " + serviceid);
    str = (String) instance.hs.get(serviceid.toUpperCase());
    log.debug("TableInfo : TableName = " + str);

    return str;
  }

  public synchronized static void init() {
    if (instance == null) {
      instance = new TableInfo();
    }
    TableInfo.printTable();
  }

  private synchronized static void setTableInfo(Hashtable hs) {
    instance.hs = hs;
  }

  public static void printTable() {
    instance.print();
  }

  private void print() {
    Enumeration en = hs.keys();
    String key = "";
    int index = 0;

    System.out.println("---------- ** TableInfo ** ----------");

    index = 1;
    while (en.hasMoreElements()) {
      key = (String) en.nextElement();

      System.out.println("" + index++ + "\t" + key + "\t" + hs.get(key));

    }

    System.out.println("---------- ** END ** ----------");
  }

  /**
   * 从数据库中获取tableinfo表中所有tablename
   * @return Hashtable
   */
  private Hashtable loadTableInfo() {

    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    Hashtable result = new Hashtable();

    try {
      conn = ConnPool.getConnection("PublicDB");
      stmt = conn.createStatement();

      String sql = "SELECT tablename,serviceid FROM TableInfo";
      log.debug(sql);
      rs = stmt.executeQuery(sql);

      while (rs.next()) {
        result.put(rs.getString("serviceid").trim().toUpperCase(),
                   rs.getString("tablename").trim());
      }
    }
    catch (Exception e) {
      log.error("TableInfo", e);
      // On a reload, the current map is kept whole. During the first load hs is still null, so any
      // rows read before the failure are returned.
      if (hs != null) result = hs;
    }
    finally {
      // Each close sits in its own try, so a null resource or a failed close does not skip the
      // rest.
      try {
        rs.close();
      }
      catch (Exception e) {}

      try {
        stmt.close();
      }
      catch (Exception e) {}

      try {
        ConnPool.freeConnection("PublicDB", conn);
      }
      catch (Exception e) {}
    }

    return result;
  }

}
