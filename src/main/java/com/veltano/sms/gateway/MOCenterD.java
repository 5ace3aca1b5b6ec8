/*
 * Starts the gateway. It builds the in-dealing registry, loads ICP settings and configures log4j
 * from them, then loads service settings and the word filter and schedules periodic config
 * reloads. Only then does it start the new-file lister, the resend lister and ICP.ThreadNum worker
 * threads.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.util.ConfigReloader;
import com.veltano.sms.util.ConnPool;
import com.veltano.sms.util.DirtyWordsTable;
import com.veltano.sms.util.ICP;
import com.veltano.sms.util.ICPConfigLoader;
import com.veltano.sms.util.Service;
import com.veltano.sms.util.ServiceConfigLoaderNew;
import com.veltano.sms.util.TableInfo;

import java.util.Timer;

import org.apache.log4j.PropertyConfigurator;

public class MOCenterD {
    public void startService() throws Exception {
        // Must come before the listers, which put paths into the registry on their first pass.
        InDealingFileList.init();
        ICPConfigLoader ICPl = new ICPConfigLoader();
        ICPl.LoadConfig("ICPConfig.xml");
        ICP.print();
        PropertyConfigurator.configure(ICP.Log4jConfig);
        ServiceConfigLoaderNew Sl = new ServiceConfigLoaderNew();
        Sl.loadConfig("ServiceConfig.xml");
        Service.printToLog();
        DirtyWordsTable.setDataFile("DirtyWord.dat");
        DirtyWordsTable.printToLog();
        
        ConfigReloader reloader=new ConfigReloader();
        // The first reload runs at once, then every ICP.ConfigCheckInterval milliseconds on the
        // timer's own thread.
        new Timer().schedule(reloader, 0, ICP.ConfigCheckInterval);


        ConnPool cp = new ConnPool();
        TableInfo.init();

        
        System.out.println(ICP.SMOdir);
        FileLister fl = new FileLister(ICP.SMOdir);
        fl.start();
        ReFileLister rfl = new ReFileLister(ICP.reSmoDir);
        rfl.start();
        
        MOProc[] moproc = new MOProc[ICP.ThreadNum];
        String name = "";
        for(int i= 0; i < ICP.ThreadNum; i++) {
            // Pads single-digit indexes to two characters: 7 gives "07", 12 gives "12".
            if(i < 10) name = "0" + i;
            else name = "" + i;
            moproc[i] = new MOProc(name);
            moproc[i].start();
        }
        
        System.out.println("---------- ** ICP IN SERVICE ** ----------");
    }
    public static void main(String[] args) {
        MOCenterD center = new MOCenterD();
        try{
            center.startService();
        } catch(Exception e) {
            // Startup failures are only printed; threads started before the failure keep running.
            e.printStackTrace();
        }

    }
}
