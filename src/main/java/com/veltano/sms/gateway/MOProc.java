/*
 * Worker thread that handles MO files end to end. It takes a file from FileListQueue, parses it
 * with MOReader, logs it and passes it to Worker.doWork. Each resulting MT is normalised,
 * optionally word-filtered, written to this thread's MT folder or to an operator folder, and then
 * logged. Afterwards the MO file is moved to a resend folder with an incremented attempt suffix,
 * or error-logged and deleted once attempts run out, or simply deleted. Its path is finally
 * dropped from InDealingFileList so the listers can queue that path again.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.action.MOProcResult;
import com.veltano.sms.include.message.DeliverMessage;
import com.veltano.sms.include.message.SendMessage;
import com.veltano.sms.include.queue.FileListQueue;
import com.veltano.sms.util.DirtyWordsTable;
import com.veltano.sms.util.ICP;

import java.io.File;

import org.apache.log4j.Logger;

public class MOProc extends Thread{
    private String name="";
    private String mtpath="";
    /**
     * Shared by all instances; counts workers built so far and picks each one's output folders.
     */
    private static int count=0;
    private String remtpath="";
    private Logger log = Logger.getLogger("sys");
    public MOProc(String name) {
        this.name = "Work Thread [" + name + "]";
        getMtPath();        
    }
    /**
     * Spreads workers over subfolders round-robin: with three entries in SMTdir, workers 0, 1, 2,
     * 3 write to entries 0, 1, 2, 0 in listFiles order, and the same index is applied to the
     * reSmoDir entries. Both folders must exist and be non-empty, otherwise the constructor
     * throws.
     */
    private void getMtPath() {
        int size=0;
        File mtdir = new File(ICP.SMTdir);
        File[] files = mtdir.listFiles();
        size=files.length;
        mtpath = files[count % size].getAbsolutePath();
        
        mtdir = new File(ICP.reSmoDir);
        files = mtdir.listFiles();
        size=files.length;
        remtpath = files[count % size].getAbsolutePath();

        count++;
    }
     
    public void run() {

        // Readers and writers are created once per thread and reused for every file it handles.
        MOReader moreader = new MOReader();
        MTWriter mtwriter=new MTWriter(mtpath);
        MOLogWriter mologger = new MOLogWriter();
        MOErrLogWriter errlog=new MOErrLogWriter();
        MTLogWriter mtlogger = new MTLogWriter();
        Worker worker = new Worker();
        File mofile = null;
        DeliverMessage mo = null;
        MOProcResult result=null;
        log.debug(name + " In Working, Write MT To : " + mtpath);
        String serviceNo="";
        while(true) {
           try{
            if ((mofile=FileListQueue.dequeue()) == null) {             
                 sleep(2000);
                 continue;
            }
            
            log.debug(name + " -> Try to Read MO");
            result = null;
            mo = moreader.read(mofile);
            // When the read fails result stays null, so the file is deleted below and not retried.
            if (mo == null){
                log.debug(name + " Mo Read Failed : " + mofile.getAbsolutePath());
            }else{
                log.debug(name + " -> MO Read OK");

                try{
                 mologger.moLog(mo);
                } catch(Exception ex) {
                     log.error("MOLogger",ex);
                }
                log.debug(name + " -> MO Log Written OK");
                
                log.debug(name + " -> Try to DoAction");
                result = worker.doWork(mo);
                serviceNo=mo.getServiceId();
                log.debug(name + " -> DoAction OK");

                if ( result!=null ) {
                    SendMessage[] mt = result.arrSendMsg;
                    
                    for(int i = 0; mt!=null && i < mt.length; i++) {
                        
										// Prefixes the source id with "1066" unless it already
										// starts with it: "12345" becomes "106612345".
										if(!mt[i].getSrcTermId().startsWith("1066"))
                    mt[i].setSrcTermId("1066"+mt[i].getSrcTermId());
                    
                    
                    
                        // Waits 200 ms between consecutive MTs of one MO, but not before the
                        // first.
                        if (i > 0){
                            try { sleep(200); } catch(Exception e) { e.printStackTrace(); }
                        }
                        
                        try{
                            if (ICP.MsgFilter) {
                                mt[i].setMsgContent(DirtyWordsTable.filter(new String(mt[i].getMsgContent())).getBytes());
                                // Length is recomputed from the filtered bytes; if filtering
                                // throws, the error is logged and the MT is still written.
                                mt[i].setMsgLength(mt[i].getMsgContent().length);
                            }
                        } catch(Exception ex) {
                             log.error("WordFilter",ex);
                        }                       
                        
                        String DesTermid=mt[i].getDesTermId();
                        // Mobile ids go to this thread's MT folder, and unicom ids go to a new
                        // writer on SMFdir/unicom/1. Any other id leaves mtwr null and is reported
                        // as a failed write. The MT log entry is written only after a successful
                        // write.
                        if (ICP.isMobile(DesTermid)){
                            if (mtwriter.MTWriter(mt[i])) {
                               log.debug(name +" -> Write MT OK");
                               mtlogger.mtLog(mt[i]);
                               log.debug(name+" -> Write MTLog OK");
                            } else {
                               log.debug(name + " -> Write MT Failed");
                            }
                      }else{
                          MTWriter mtwr= null;
                          if (ICP.isUnicom(DesTermid)) {
                          	 System.out.println("Destermid is mobile ->smf unicom");
                          	 mtwr=new MTWriter(ICP.SMFdir+"/unicom/1");
                          	}
                          if (mtwr != null && mtwr.MTWriter(mt[i])) {
                               log.debug(name +" -> Write MT OK");
                               mtlogger.mtLog(mt[i]);
                               log.debug(name+" -> Write MTLog OK");
                          } else {
                               log.debug(name + " -> Write MT Failed");
                          }
                          mtwr=null;
                        }

                    }
                   mt = null;
               }        
            }
            // result is set only after a successful read, so mo is non-null in this branch.
            if (result!=null && !result.result) {
                // the resend count is kept as the file name suffix after the last '_'
                String oldFileName=mofile.getName();
                String newFileName=oldFileName;
                
                int idx=0;
                int n=0;
                
                idx = oldFileName.lastIndexOf("_");
                if (idx != -1) {
                    newFileName=newFileName.substring(0,idx);
                    try {
                        // A non-numeric suffix counts as 0.
                        n=Integer.parseInt(oldFileName.substring(idx+1));
                    } catch(Exception e) { n=0; };                    

                }
                // Compares the old count, then increments it. With resendCount 3, "abc_2" is
                // renamed to "abc_3", while "abc_3" goes to the error log; a name without '_' such
                // as "abc" becomes "abc_1".
                if ( n++ < ICP.resendCount) {
                    String path = remtpath + File.separator;
                    File newFile = new File(path+newFileName+"_"+n);
                    if(mofile.renameTo(newFile)){
                        // A fresh modification time makes ReFileLister wait ICP.resendTimeSpan
                        // minutes before queuing it again.
                        newFile.setLastModified(System.currentTimeMillis());
                    } else {
                        // If the move fails the MO file is deleted, so that message is not resent.
                        if(mofile.delete()) {
                            log.debug(name + " -> MO Delete OK");
                        } else {
                            log.debug(name + " -> MO Delete Failed : " + mofile.getAbsolutePath());
                        }
                    }    
                }else{
                   // Puts back the service id captured right after doWork, so the error line
                   // carries that value.
                   mo.setServiceId(serviceNo);
                   errlog.moLog(mo);
                   try{
                      if (mofile.delete()){
                        log.debug(name+" -> MO Delete OK");
                      }else{
                        log.debug(name+" -> MO Delete Failed : "+mofile.getAbsolutePath());  
                      }   
                   } catch(Exception ex) {
                          log.debug("Resend",ex);
                   }
                                            
                }
            } else {
                 try{
                   if(mofile.delete()) {
                 	    log.debug(name + " -> MO Delete OK");                 
                 	 } else {
                 	    log.debug(name + " -> MO Delete Failed : " + mofile.getAbsolutePath());
                 	 }
                 } catch(Exception ex) {
                           log.debug("FileDelete",ex);
                 }
            }
            
            
            // Lets the listers queue this path again; an exception earlier in the pass skips this
            // line and leaves the path registered.
            InDealingFileList.list.remove(mofile.getAbsolutePath());
        }catch(Exception ex){
        	    log.debug("MOProce",ex);
        }
        }
    }
}
