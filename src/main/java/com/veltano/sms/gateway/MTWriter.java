/*
 * Writes one MT message per call as a text file with one field per line, in the same order
 * MOReader parses, into the directory given at construction. Each MOProc owns its own instance for
 * its output folder.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.include.message.SendMessage;
import com.veltano.sms.util.FileNameGenerator;

import java.io.FileWriter;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class MTWriter {
    private String mtpath="";
    private FileWriter out =null;
    private Logger log = null;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    
    public MTWriter(String str) {
        // Appends the platform separator so generated file names can be concatenated directly.
        mtpath = str + System.getProperty("file.separator");
        log = Logger.getLogger("sys");
    }

    /**
     * Returns true only when every field was written and flushed; any exception is logged and
     * gives false, and a null message returns false without touching the disk.
     */
    public boolean MTWriter(SendMessage mt) {
        if (mt == null) {
             return false;
        }
        boolean result=false;
        try{
             String fileName = FileNameGenerator.getFileName();
             String filePath = mtpath + fileName;
             // Append mode: if the generated name already exists, this record is added to the end
             // of that file.
             out = new FileWriter(filePath, true);
             
             out.write(mt.getMsgId() + "\n");
             out.write(mt.getMsgType() + "\n");
             out.write(mt.getOrgSMGId() + "\n");
             out.write(mt.getFwdSMGId() + "\n");
             out.write(mt.getICPId() + "\n");
             out.write(mt.getSrcTermIDType() + "\n");
             out.write(mt.getSrcTermId() + "\n");
             out.write(mt.getFeeTermIDType() + "\n");
             out.write(mt.getFeeTermId() + "\n");
             out.write(mt.getDesTermIDType() + "\n");
             out.write(String.valueOf(mt.getDesTermIDTotal()) + "\n");

             // Destination ids are stored joined by ':'; each non-blank piece gets its own line,
             // so "a::b" writes two lines, "a" and "b".
             String[] arrDestid=mt.getDesTermId().split(":");
             for(int i=0;i<arrDestid.length;i++)
             {
               if ( !arrDestid[i].trim().equals("") )
                    out.write(arrDestid[i]+"\n");
             }
             out.write(mt.getServiceId() + "\n");
             out.write("" + mt.getIsReply() + "\n");
             out.write(mt.getFeeServiceId() + "\n");
             out.write(mt.getFeeType() + "\n");
             out.write(mt.getFeeCode() + "\n");
             out.write(mt.getMsgFormat() + "\n");
             out.write(mt.getLinkID() + "\n");
             out.write(mt.getMsgLength() + "\n");
             // Content bytes are decoded with the platform default charset; no extend data line is
             // written.
             out.write(new String(mt.getMsgContent()) + "\n");

             out.flush();
             
             result=true;
          } catch(Exception e) {
             if(log != null) {
                log.error("MTWriter",e);
             }
          }
          finally{
             try {out.close();} catch(Exception ex) {};
          }
        return result;
    }
}
