/*
 * Contract shared by the inbound and outgoing message holders, so both can be filled and read
 * through the same accessors. Each setter has a getter for the same property, with getMsgContent
 * listed last. Type ids, link id and gateway ids are strings, while length and destination count
 * are ints.
 */
package com.veltano.sms.include.message;

import java.io.File;

public interface Message {
    public void setActionId(String ActionId);
    public void setReasonId(String ReasonId);
    public void setAccessMode(String AccessMode);
    public void setMsgId(String MsgId);
    public void setMsgType(String MsgType);
    /**
     * Originating and forwarding gateway are separate properties; Worker sets the originating one
     * on each reply.
     */
    public void setOrgSMGId(String sMGId);
    public void setFwdSMGId(String sMGId);
    public void setICPId(String ICPId);
    public void setSrcTermId(String SrcTermId);
    public void setFeeTermId(String FeeTermId);
    public void setDesTermId(String DesTermId);
    public void setServiceId(String ServiceId);
    public void setIsReply(String IsReply);
    public void setMsgFormat(String MsgFormat);
    public void setMsgLength(int MsgLength);
    /**
     * Content is raw bytes, and both implementations here store the array as given.
     */
    public void setMsgContent(byte[] tempMsgContent);
    public void setFeeServiceId(String ServiceID);
    public void setFeeType(String FeeType);
    public void setFeeCode(String FeeCode);
    public void setSrcTermIDType(String SrcTermIDType);
    public void setFeeTermIDType(String FeeTermIDType);
    public void setDesTermIDType(String DestTermIDType);
    /**
     * Both implementations here default this count to 1.
     */
    public void setDesTermIDTotal(int DestTermIDTotal);
    public void setLinkID(String LinkID);

    public String getActionId();
    public String getReasonId();
    public String getAccessMode();
    public String getMsgId();
    public String getMsgType();
    public String getOrgSMGId();
    public String getFwdSMGId();
    public String getICPId();
    public String getSrcTermId();
    public String getFeeTermId();
    public String getDesTermId();
    public String getServiceId();
    public String getIsReply();
    public String getFeeServiceId();
    public String getFeeType();
    public String getFeeCode();
    public String getMsgFormat();
    public int    getMsgLength();
    public String getSrcTermIDType();
    public String getFeeTermIDType();
    public String getDesTermIDType();
    public int    getDesTermIDTotal();
    public String getLinkID();

    public byte[] getMsgContent();
    public String format();
    public void   load(File file) throws Exception;
    public void   toFile(File file) throws Exception;
}
