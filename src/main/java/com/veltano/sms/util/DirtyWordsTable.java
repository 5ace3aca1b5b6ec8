/*
 * Holds the forbidden words read one per line from dataFile. They are loaded lazily on first use
 * and reloaded only when the file's modification time passes timeVersion. isValid rejects any
 * message that contains a word as a substring, and filter masks each word; both lock the class, so
 * neither sees a half-loaded list.
 */
package com.veltano.sms.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class DirtyWordsTable {
	private static List words = new List();
	private static boolean load = false;
	private static String dataFile = "";
	private static long timeVersion = 0;
	private static Logger sysLog=Logger.getLogger("sys");

	public static void setDataFile(String dataFile) {
		DirtyWordsTable.dataFile = dataFile;
	}

	public synchronized static boolean isValid(String msg) {
		if(!load) loadData();
		// Plain substring match: with the word ab, the message xaby is invalid.
		for (int i = 0; i < words.size(); i++)
			if (msg.indexOf((String) words.get(i)) > -1)
				return false;
		return true;
	}

	public synchronized static String filter(String msg) {
		if(!load) loadData();
		for (int i = 0; i < words.size(); i++) {
			String word = (String) words.get(i);
			// Words are applied in file order, so later words see the text that earlier
			// replacements produced.
			msg = msg.replace(word, "**");
		}
		return msg;
	}

	public synchronized static void reloadData(){
		// Clearing the flag alone does not force a read; loadData still skips unless the file is
		// newer than timeVersion.
		load = false;
		loadData();
	}
	
	public static void setTimeVersion(long timeVersion) {
		DirtyWordsTable.timeVersion = timeVersion;
	}

	public static long getTimeVersion() {
		return timeVersion;
	}

	public static void printTable() {
		print(false);
	}
	public static void printToLog() {
		print(true);
	}
	
	
	private static	void print(boolean toLog){
		if (!load)
			loadData();
		if(toLog){
			sysLog.debug("---------- ** DirtyWords ** ----------");
			sysLog.debug("Time Version = "
					+ new Timestamp(timeVersion).toString());
			for (int i = 0; i < words.size(); i++) {
				sysLog.debug(""+(i+1)+"\t"+ words.get(i).toString());
			}
			sysLog.debug("------------- ** End ** --------------");
		}
		else{
			System.out.println("---------- ** DirtyWords ** ----------");
			System.out.println("Time Version = "
				+ new Timestamp(timeVersion).toString());
			for (int i = 0; i < words.size(); i++) {
				System.out.println(""+(i+1)+"\t"+ words.get(i).toString());
			}
			System.out.println("------------- ** End ** --------------");
		}
		
	}

	private static void loadData() {
		if (!load) {
			File file = new File(dataFile);
			//当文件变更了修改时间
			if (file.lastModified() > timeVersion) {
				BufferedReader in = null;
				try {
					in = new BufferedReader(new FileReader(dataFile));
					String line = "";
					words.clear();
					while ((line = in.readLine()) != null) {
						// Blank lines are skipped, since an empty word would match every message.
						if (line.length() > 0) words.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				load = true;
				timeVersion = file.lastModified();
			}
		}
	}

}
