/*
 * Parses an MO text file, one field per line in a fixed order, into a DeliverMessage. It returns
 * null when a required line is missing or a numeric field fails to parse. For message type "07"
 * the content is further split on '#' into separate fields.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.include.message.DeliverMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;


    
public class MOReader {
    /**
     * Held per instance and reopened on each read; each MOProc has its own reader.
     */
    private BufferedReader in = null;
    Logger sysLog;
    boolean isDebug;
    
    public MOReader() {
        sysLog=Logger.getLogger("sys");
        isDebug=true;
    }
    public DeliverMessage read(File mofile){
        DeliverMessage mo = new DeliverMessage();
        String destIds="";
        
        try{
        	    in = new BufferedReader(new FileReader(mofile));
        	    mo.setMsgId(in.readLine());
        	    mo.setMsgType(in.readLine());
               mo.setOrgSMGId(in.readLine().trim());
        	    mo.setFwdSMGId(in.readLine());
               mo.setICPId(in.readLine());
               mo.setSrcTermIDType(in.readLine());
               mo.setSrcTermId(in.readLine().trim());
               mo.setFeeTermIDType(in.readLine());
               mo.setFeeTermId(in.readLine());
               mo.setDesTermIDType(in.readLine());
               // Sets how many destination lines follow; a non-numeric line makes the whole read
               // fail.
               mo.setDesTermIDTotal(Integer.parseInt(in.readLine()));
                
              
               // Destination ids are joined with ':', so a total of 2 with lines "a" and "b" gives
               // "a:b"; a total of 0 gives an empty string.
               for(int i=0; i< mo.getDesTermIDTotal(); i++) {
               	if(i > 0) destIds += ":";
               	destIds += in.readLine().trim();
               }
               mo.setDesTermId(destIds);
               mo.setServiceId(in.readLine());
               mo.setIsReply(in.readLine().trim());
                mo.setFeeServiceId(in.readLine());
                mo.setFeeType(in.readLine());
                mo.setFeeCode(in.readLine());

               mo.setMsgFormat(in.readLine());
               mo.setLinkID(in.readLine());
               mo.setMsgLength(Integer.parseInt(in.readLine()));
                
               // Only one content line is read, and only when the declared length is positive; it
               // is stored trimmed.
               if(mo.getMsgLength() > 0){
               	mo.setMsgContent((in.readLine().trim()).getBytes());
               } 
               else{
               	mo.setMsgContent(("").getBytes());      
               }

               // The trailing extend data line is optional; when it is absent, setExtendData is
               // not called.
               String readM=in.readLine();
               if (readM != null) {
               	mo.setExtendData(readM);
               }
               
               String txtMsgType=mo.getMsgType().trim();
               String txtMsgContent=new String(mo.getMsgContent()).trim();
               
               if (txtMsgType.equals("07")){
               	 try {
               	 	String[] arr=txtMsgContent.split("#");
                    int len=arr.length;
                    // Needs at least four '#' parts: "TD#t#o#n#X" gives content "TD", action "t",
                    // reason "o", access mode "n" and ywdm "X". With exactly four parts ywdm
                    // repeats the fourth part, and fewer parts leave the content unchanged.
                    if (len>3) {
                        String token=arr[1].trim();
                        String operator=arr[2].trim();
                        String netType=arr[3].trim();
                        
                        txtMsgContent=arr[0].trim();
                        
                        String ywdm=arr[len-1].trim();
                        
                        mo.setActionId(token);
                        mo.setReasonId(operator);
                        mo.setAccessMode(netType);
                        mo.setYwdm(ywdm);

                        mo.setMsgContent(txtMsgContent.getBytes());
                    }	

               	 } catch(Exception e) {
               	 	  // A split failure only prints a notice; the message is still returned.
               	 	  System.out.println("Provision split error!");
               	 }
               }
               System.out.println("mobile:"+mo.getSrcTermId()+","+"MsgContent:"+new String(mo.getMsgContent()).trim());

          } catch(Exception ex) {
               sysLog.error("MOReader",ex);
               mo=null;
          } finally {
               // The reader is closed whether or not parsing succeeded.
               try { in.close(); } catch(Exception ee) {};           
          }
        return mo;
    }
    
    /**
     * Reads a sample file from the filesystem root and prints two of its fields.
     */
    public static void main(String[] args) throws Exception {
        DeliverMessage mo=new MOReader().read(new File("/mo1.txt"));

         System.out.println(mo.getExtendData());
        System.out.println(mo.getFeeServiceId());
    }
}
