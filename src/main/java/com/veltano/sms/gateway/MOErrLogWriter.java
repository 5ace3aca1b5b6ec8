/*
 * Writes one tab-separated line per MO to the "moerr" log4j logger; MOProc uses it for messages
 * that have run out of resend attempts. Field order is ICP id, the two gateway ids, the three
 * terminal ids, type, format, service id, link id, length, content and extend data.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.include.message.DeliverMessage;

import org.apache.log4j.Logger;

public class MOErrLogWriter {
    private Logger log = null;
    public MOErrLogWriter(){
        log=Logger.getLogger("moerr");
    }
    public void moLog(DeliverMessage mo) {
        StringBuffer sb = new StringBuffer(mo.getICPId()).append("\t");
        sb.append(mo.getOrgSMGId()).append("\t");
        sb.append(mo.getFwdSMGId()).append("\t");
        sb.append(mo.getSrcTermId()).append("\t");
        sb.append(mo.getFeeTermId()).append("\t");
        sb.append(mo.getDesTermId()).append("\t");
        sb.append(mo.getMsgType()).append("\t");
        sb.append(mo.getMsgFormat()).append("\t");
        sb.append(mo.getServiceId()).append("\t");
        sb.append(mo.getLinkID()).append("\t");
        sb.append(mo.getMsgLength()).append("\t");
        // Content bytes are decoded with the platform default charset.
        sb.append(new String(mo.getMsgContent())).append("\t");
        sb.append(mo.getExtendData());
        
        if (log!=null)
            log.info(sb.toString());
        else
            System.out.println(sb.toString());
        sb=null;
    }
}
