/*
 * Holds the project configuration as static state that ConfigLoader fills: a validity flag and a
 * table of ProjectInfo keyed by upper-cased service id, which print dumps to standard output.
 */
package com.veltano.sms.additional;

import java.util.Hashtable;
import java.util.Iterator;

public class Config {

	// 项目配置信息,key: hxxmServiceId(大写), value: ProjectInfo
	public static Hashtable prjInfoTbl = new Hashtable();

	// 项目配置文件是否有效
	public static boolean valid = false;

	public Config() {}
	
	/**
	 * 打印所有配置信息
	 */
	public static void print() {
		
		System.out.println("\n---------- ** PROJECT CONFIG ** ----------");
		System.out.println("  Valid   = " + valid);
		int i = 0;
		ProjectInfo pi;
		// Hashtable order is unspecified, so the numbering only counts entries.
		Iterator it = prjInfoTbl.values().iterator();
		while(it.hasNext()) {
			pi = (ProjectInfo)it.next();
			System.out.println("  " + (i+1) + ".\t[" + pi.projectName + "] [" + 
				pi.hxxmServiceId + "] [" + pi.times + "] [" + pi.strBlindAreas + "]");
			i++;
		}
		System.out.println("\n------------- ** END ** --------------");
	}
	
}
