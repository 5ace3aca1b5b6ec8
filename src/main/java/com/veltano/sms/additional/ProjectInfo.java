/*
 * Per-project settings, including a set of area codes parsed from a #-separated string and matched
 * by isBlindArea.
 */
package com.veltano.sms.additional;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Title: 项目发布信息类
 * <p> Description: 每一个项目发布对应一个项目编号，包括项目名称，<br>
 *       配置的条数和省外区号。<br>
 */
public class ProjectInfo {
	
	public String hxxmServiceId;	/*项目编号*/
	public String projectName;		/*项目名称*/
	public int times;				/*项目配置的条数(Times)*/
	public Hashtable blindAreas = new Hashtable();	/*省外区号表, key和value均为区号*/
	public String strBlindAreas;	/*省外的区号，以#分隔*/
	
	public ProjectInfo() {
	}
	
	public ProjectInfo(String hxxmServiceId, String projectName, 
					String times, String blindAreas) {
		this.hxxmServiceId = hxxmServiceId;
		this.projectName   = projectName;
		// This throws NumberFormatException on non-numeric times, unlike ConfigLoader, which falls
		// back to 10.
		this.times         = Integer.parseInt(times);
		splitBlindAreas(blindAreas);
	}
	
	/**
	 * 初始化省外区号哈希表
	 * 格式 区号#区号#区号
	 */
	public void splitBlindAreas(String blindAreas) {
		strBlindAreas = blindAreas;
		// Empty tokens are skipped, so 010##0755 gives the keys 010 and 0755; entries pile up
		// across calls while strBlindAreas keeps only the latest string.
		StringTokenizer stk = new StringTokenizer(blindAreas, "#");
		while ( stk.hasMoreTokens() ) {
			String sAreaCode = stk.nextToken();
			this.blindAreas.put(sAreaCode, sAreaCode);
		}
	}
	
	/**
	 * 判断传入的地区是否为省外
	 * 
	 * @param area 传入的地区
	 * @return true 如果区号为新项目的省外区号，否则为false
	 */
	public boolean isBlindArea(String area) {
		// For example, 07551234 matches the key 0755 by its first four characters; a shorter input
		// such as 010 is looked up whole.
		String des = area.length() > 4 ? area.substring(0, 4) : area;
		if (blindAreas.containsKey(des) )
			return true;
		else
			return blindAreas.containsKey(area);
	}
}
