/*
 * Feeds MO files from every entry under a main directory into the shared FileListQueue for the
 * worker threads. The constructor fixes the set of entries once and gives each its own local
 * queue. run then cycles through them forever: it refills an empty local queue from disk and moves
 * at most one file per entry per pass to the shared queue. Each path is registered in
 * InDealingFileList before hand-off, so later scans skip it until a worker removes it.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.include.queue.FileListQueue;
import com.veltano.sms.include.queue.Queue;

import java.io.File;

import org.apache.log4j.Logger;

public class FileLister extends Thread{
     private File[] dirs = null;
     private Queue[] q = null;
     private Logger log = Logger.getLogger("sys");
     /**
      * maindir must name an existing directory, otherwise listFiles returns null and dirs.length
      * throws; entries created later are never seen.
      */
     public FileLister(String maindir) throws Exception{      
         File dir=new File(maindir);
         dirs = dir.listFiles();
         dir=null;
         q = new Queue[dirs.length];
         for(int i = 0; i < q.length; i++) {
             q[i] = new Queue();
         }                 
     }
     
     public void run() {
         int qsize, totalsize=0;         
         while(true) {
             totalsize = 0;
             try {
                 for(int i = 0; i < dirs.length; i++) {
                     if (q[i].isEmpty()){
                         loadFile(i);
                     }
                     if (!q[i].isEmpty()){
                         // Back-pressure: waits while 100 or more files are already queued for
                         // workers.
                         while(FileListQueue.size() >= 100){
                              try{ sleep(1000); } catch(Exception e){}
                         }
                         File f=(File) q[i].deQueue();                        
                         // Registering before enqueueing keeps a rescan of this directory from
                         // queuing the same path twice.
                         InDealingFileList.list.put(f.getAbsolutePath(), f);
                         FileListQueue.enqueue(f); 
                     }
                     qsize = q[i].size();         
                     totalsize += qsize;            
                 }
             } catch(Exception e) {             
                 try { log.debug(e.getMessage(), e);  } catch(Exception ee) { ee.printStackTrace(); }
             }
             // totalsize counts files still waiting locally after the pass; when none are left,
             // pause 2 s before scanning again.
             if(totalsize < 1) {
                 try { sleep(2000); } catch(Exception e) {}
             }
         }
     }
     /**
      * Called only when the local queue is empty, so a directory snapshot is fully drained before
      * it is rescanned; non-directory entries give null from listFiles and are skipped.
      */
     private void loadFile(int i) throws Exception{
         File[] files = dirs[i].listFiles();
         if (files == null || files.length < 1)
             return;         
         for(int j= 0; j < files.length; j++) {
             if (!files[j].isFile()) continue;
             
             if (InDealingFileList.isNotInList(files[j].getAbsolutePath()))
                 q[i].enQueue(files[j]);                       
         }         
     }
}
