/*
 * Static holder for the settings that ICPConfigLoader fills from the config file, read directly by
 * other classes, as ConnPool and ConfigReloader do with vctDBInfo. It also keeps two message
 * counters behind the class lock. timeVersion records the file's modification time at its last
 * load, and ConfigReloader compares against it to decide on a reload. The field values below apply
 * until a loaded file sets them.
 */
package com.veltano.sms.util;

import com.veltano.sms.dbpool.DBInfo;

import java.sql.Timestamp;
import java.util.Vector;

public class ICP {

	//数据库连接池
	public static Vector vctDBInfo = new Vector();
	
	//SPNO
	public static String SPNO = "";
	//ICPID
	public static String ICPID = "";
	//SMOdir
	public static String SMOdir = "";
	/**
	 * Set from the RESMODir element.
	 */
	public static String reSmoDir="";
	//SMTdir
	public static String SMTdir = "";
	//SMFdir
	public static String SMFdir = "";
	/**
	 * Set from the MOErrLog element.
	 */
	public static String MOErrLog="";
	//Log4jConfig
	public static String Log4jConfig = "";
	//信息过滤标志
	public static boolean MsgFilter = true;
	//处理线程
	public static int ThreadNum = 5;
	
	//配置文件检测间隔（单位：毫秒）
	public static int ConfigCheckInterval = 1800000;
	//数据库信息检测间隔（单位：毫秒）
	public static int TableInfoCheckInterval = 300000;
	//日志最大长度（单位：KB)
	public static int MaxLogSize = 512000;
	//系统调试
	public static boolean SysDebug = false;
	
	/**
	 * Set from ResendCount; stays 3 when the element is absent.
	 */
	public static int resendCount=3;
	
	/**
	 * Set from ResendTimeSpan; stays 3 when the element is absent.
	 */
	public static int resendTimeSpan=3;
	
	/**
	 * Filled by the loader by splitting on %; while null, isMobile and isUnicom return false.
	 */
	public static String []mobilePrefix=null;
	public static String unicomPrefix[]=null;
	
	public static String actionClassPath;
	
	private static long MOCount=0;
	private static long MTCount=0;
	
	/**
	 * Pre-increments under the class lock, so the first call returns 1 and no two callers get the
	 * same number.
	 */
	public static synchronized long addMOCount(){
		return ++MOCount;
	}
	public static synchronized  long getMOCount(){
		return MOCount;
	}
	
	public static synchronized  long addMTCount(){
		return ++MTCount;
	}
	public static synchronized  long getMTCount(){
		return MTCount;
	}
	
	
	
	/**
	 * Modification time of the config file at its last successful load; 0 means never loaded.
	 */
	private static long timeVersion = 0;

	public static void setTimeVersion(long version) {
		timeVersion = version;
	}

	public static long getTimeVersion() {
		return timeVersion;
	}

	public static boolean isMobile(String userNum){
	    // Prefix test against each entry: with the prefixes 134 and 135, the number 13512345678
	    // matches.
	    for(int i=0;mobilePrefix!=null && i<mobilePrefix.length;i++){
	        if(userNum.startsWith(mobilePrefix[i])){
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Same prefix test as isMobile, run against unicomPrefix.
	 */
	public static boolean isUnicom(String userNum){
		for(int i=0;unicomPrefix!=null &&  i<unicomPrefix.length;i++){
			if(userNum.startsWith(unicomPrefix[i])){
				return true;
			}
		}
		return false;
	}
	

	public static void print() {
		System.out.println("\n---------- ** ICP CONFIG ** ----------");
		System.out.println("  Time Version = "
			+ new Timestamp(timeVersion).toString());
		System.out.println("  SPNO   = " + ICP.SPNO);
		System.out.println("  ICPID  = " + ICP.ICPID);
		System.out.println("  SMODir = " + ICP.SMOdir);
		System.out.println("  SMTDir = " + ICP.SMTdir);
		System.out.println("  SMFDir = " + ICP.SMFdir);
		System.out.println("  Log4jConfig = " + ICP.Log4jConfig);
		System.out.println("  TreadNum = " + ICP.ThreadNum);
		System.out.println("  MaxLogSize    = " + ICP.MaxLogSize+" KB");
		System.out.println("  System Debug  ="+ICP.SysDebug);
		System.out.println("  MessageFilter = "
			+ (ICP.MsgFilter ? "ON" : "OFF"));
		System.out.println("  ConfigCheckInterval    = "
			+ ICP.ConfigCheckInterval);
		System.out.println("  TableInfoCheckInterval = "
			+ ICP.TableInfoCheckInterval);
		
		StringBuffer sb=new StringBuffer();
		
		if(mobilePrefix!=null) {
		    for(int i=0;i<mobilePrefix.length;i++) {
		        sb.append(mobilePrefix[i]).append(",");
		    }
		}
		System.out.println("  MobilePrefix = " + sb.toString());
		
		// Resets the buffer so the unicom list does not repeat the mobile prefixes.
		sb.setLength(0);
		if(unicomPrefix!=null) {
		    for(int i=0;i<unicomPrefix.length;i++) {
		        sb.append(unicomPrefix[i]).append(",");
		    }
		}
		System.out.println("  UnicomPrefix = " + sb.toString());
		
		System.out.println("  ActionClassPath= "+ ICP.actionClassPath);
		
		System.out.println("  ConnectionPools : ");
		for (int i = 0; i < ICP.vctDBInfo.size(); i++) {
			DBInfo info = (DBInfo) ICP.vctDBInfo.get(i);
			// The password column is printed as *** instead of its value.
			System.out.println("  " + (i + 1) + ".\t[" + info.name + "] ["
				+ info.driver + "] [" + info.URL + "] [" + info.user
				+ "] [***] [" + info.minConns + "] [" + info.maxConns
				+ "] [" + info.holdTimeout + "] [" + info.debug + "]");
		}
		System.out.println("\n------------- ** END ** --------------");
	}
	

}
