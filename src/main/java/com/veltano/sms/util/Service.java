/*
 * Holds the service table currently in use, as static state shared by the whole process, along
 * with the last-modified time of the file it came from. A loader builds a Hashtable of ServiceInfo
 * keyed by upper-cased command ID and passes it to setService, and callers then look entries up by
 * an upper-cased key. Both print methods walk the same table and differ only in whether they write
 * to standard output or to the "sys" logger at debug level.
 */
package com.veltano.sms.util;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class Service {
  private static Hashtable hs = new Hashtable();
  private static long timeVersion = 0L;
  private static Logger log = Logger.getLogger("sys");

  public static synchronized ServiceInfo getServiceInfo(String strServiceID) {
    // The argument is upper-cased before lookup to match the keys the loaders store. A null
    // argument throws NullPointerException, and an unknown key returns null.
    ServiceInfo si = (ServiceInfo) hs.get(strServiceID.toUpperCase());
    return si;
  }

  public static synchronized void setService(Hashtable newhs) {
    // The old table is emptied first, then the given one is stored by reference, so later changes
    // its owner makes to it show through here.
    hs.clear();
    hs = null;
    hs = newhs;
  }

  public static void setTimeVersion(long newTimeVersion) {
    timeVersion = newTimeVersion;
  }

  public static long getTimeVersion() {
    return timeVersion;
  }

  public static void print() {
    printConfig(false);
  }

  public static void printToLog() {
    printConfig(true);
  }

  /**
   * Entries come out in the Hashtable's own enumeration order and are numbered from 1, because
   * index is bumped before each line is printed.
   */
  private static void printConfig(boolean isToLog) {
    Enumeration en = hs.keys();
    String key = null;
    int index = 0;

    if (isToLog == false) {
      System.out.println("---------- ** Service Config ** ----------");
      System.out.println("  Time Version = " + new Timestamp(timeVersion).toString());

      ServiceInfo si = null;

      while (en.hasMoreElements() == true) {
        si = (ServiceInfo) hs.get(en.nextElement());
        index++;
        System.out.println("" + index + " [" + si.strCommandID + "] [" +
                           si.strServiceID + "] [" + si.strServiceName + "] [" +
                           si.strSubInfo + "] [" + si.strAction + "]");
        System.out.println("--------start init parameters-------");
        Enumeration en0 = si.initParameter.keys();
        while (en0.hasMoreElements() == true) {
          key = (String) en0.nextElement();
          System.out.println("    " + key + "=" + si.initParameter.get(key));
        }
        System.out.println("--------end init parameters-------");
      }

      System.out.println("--------------- ** END ** ----------------");
    } else { // printToLog
      log.debug("---------- ** Service Config ** ----------");
      log.debug("  Time Version = " + new Timestamp(timeVersion).toString());

      ServiceInfo si = null;

      while (en.hasMoreElements() == true) {
        si = (ServiceInfo) hs.get(en.nextElement());
        index++;
        log.debug("" + index + " [" + si.strCommandID + "] [" +
                  si.strServiceID + "] [" + si.strServiceName + "] [" +
                  si.strSubInfo + "] [" + si.strAction + "]");
        log.debug("--------start init parameters-------");
        Enumeration en0 = si.initParameter.keys();
        while (en0.hasMoreElements() == true) {
          key = (String) en0.nextElement();
          log.debug("    " + key + "=" + si.initParameter.get(key));
        }
        log.debug("--------end init parameters-------");
      }

      log.debug("--------------- ** END ** ----------------");
    }
  }
}
