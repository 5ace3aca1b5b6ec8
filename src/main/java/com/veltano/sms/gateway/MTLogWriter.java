/*
 * Records each MT that was written out as one tab-separated line on the "mt" log4j logger, falling
 * back to standard output when no logger is set. Unlike the MO logs it includes the reply flag
 * after the message type. The line ends with a tab after the content, with no extend data.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.include.message.SendMessage;

import org.apache.log4j.Logger;

public class MTLogWriter {
    private Logger log = null;
    public MTLogWriter(){
        log = Logger.getLogger("mt");
    }
    public void mtLog(SendMessage mt) {
        StringBuffer sb = new StringBuffer(mt.getICPId()).append("\t");
        sb.append(mt.getOrgSMGId()).append("\t");
        sb.append(mt.getFwdSMGId()).append("\t");
        sb.append(mt.getSrcTermId()).append("\t");
        sb.append(mt.getFeeTermId()).append("\t");
        sb.append(mt.getDesTermId()).append("\t");
        sb.append(mt.getMsgType()).append("\t");
        sb.append(mt.getIsReply()).append("\t");
        sb.append(mt.getMsgFormat()).append("\t");
        sb.append(mt.getServiceId()).append("\t");
        sb.append(mt.getLinkID()).append("\t");
        sb.append(mt.getMsgLength()).append("\t");
        sb.append(new String(mt.getMsgContent())).append("\t");
        if (log != null)
            log.info(sb.toString());
        else
            System.out.println(sb.toString());
        sb = null;
    }
}
