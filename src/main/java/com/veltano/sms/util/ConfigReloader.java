/*
 * Timer task that reloads three files when a file's modification time is newer than the version
 * recorded at its last load. File.lastModified gives 0 for a missing file, so an absent file never
 * triggers a reload. After a reload, the ICP pools are re-registered and the new state is logged
 * or printed.
 */
package com.veltano.sms.util;

import com.veltano.sms.dbpool.DBInfo;

import java.io.File;
import java.util.TimerTask;

public class ConfigReloader extends TimerTask {
	public void run() {
		try {
			//重新载入 ServiceConfig.xml
			File f1=new File("ServiceConfig.xml");
			if (f1.lastModified() > Service.getTimeVersion()) {
				new ServiceConfigLoaderNew().loadConfig(
					"ServiceConfig.xml");
				Service.printToLog();
			}
			//重新载入 ICPConfig.xml
			File f2=new File("ICPConfig.xml");
			if (f2.lastModified()>ICP.getTimeVersion()) {
				new ICPConfigLoader()
					.LoadConfig("ICPConfig.xml");
				for (int i = 0; i < ICP.vctDBInfo.size(); i++) {
					DBInfo info = (DBInfo) ICP.vctDBInfo.elementAt(i);
					try {
						ConnPool.registerDBPool(info);
					} catch (Exception ee) { 
						ee.printStackTrace(System.out);
					}
				}
				ICP.print();
			}
			//重新载入脏词库
			File f3=new File("DirtyWord.dat");
			// The time checked here is that of DirtyWord.dat, while reloadData reads the path
			// given to setDataFile.
			if(f3.lastModified()>DirtyWordsTable.getTimeVersion()){
				DirtyWordsTable.reloadData();
				DirtyWordsTable.printToLog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
