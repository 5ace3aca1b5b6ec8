/*
 * Mutable holder for one inbound message: each property is a private field with a plain getter and
 * setter, and most string fields start as empty strings. Worker reads the access number, content,
 * link id, type fields and originating gateway from it. It then writes the matched ICP id and
 * service code back before the action runs. Beyond the Message interface it also carries a
 * date-time, a ywdm value and an optional extendData string.
 */
package com.veltano.sms.include.message;

import java.io.File;

/**
 *  向SP发送短信
 */
public class DeliverMessage implements
        Message{

    private String SrcTermId       = ""; // 相当于MSISDN
    /**
     * When this starts with 106, Worker drops its first four characters, then takes anything past
     * the eighth remaining character as the service code.
     */
    private String DesTermId       = ""; // 用户短信长号码
    /**
     * Overwritten by Worker with the code that matched a ServiceInfo entry, which may be DEFAULT.
     */
    private String ServiceId       = ""; // 业务代码
    private String feeServiceID       = ""; // 计费业务代码
    private String MsgId           = "";
    private String FwdSMGId        = "";
    private String FeeTermId       = "";
    /**
     * This default is "0" and IsReply also starts at "0", whereas SendMessage starts them at "15"
     * and "1".
     */
    private String MsgFormat       = "0";
    private String FeeType         = "";
    private String FeeCode         = "";
    private String DateTime        = "";

    /**
     * Read through getOrgSMGId; Worker copies it onto each reply.
     */
    private String strOrgSMGID     = "";

    /**
     * Copied into any reply whose own message type is empty.
     */
    private String MsgType         = "";
    private String IsReply         = "0"; // 是否要求返回状态报告

    /**
     * Set by Worker to the access number.
     */
    private String ICPID           = "";
    private String SrcTermIDType   = "";
    private String FeeTermIDType   = "";
    private String DesTermIDType   = "";
    /**
     * Starts at 1 rather than 0.
     */
    private int DesTermIDTotal = 1;
    /**
     * Worker copies this onto each reply unless that reply's link id is the text "null".
     */
    private String LinkID          = "";
    /**
     * Stored on its own; nothing here keeps it in step with MsgContent.
     */
    private int msgLength      = 0; // length of message contents

    private String ActionId         = "";
    private String ReasonId         = "";
    private String AccessMode       = "";
    private String ywdm       = "";

    /**
     * Null until set; Worker decodes it to read the first word, so it has to be set before doWork.
     */
    private byte[] MsgContent      = null;

    /**
     * Not part of Message, so code holding only the interface type cannot reach it; starts as
     * null.
     */
    private String extendData = null;
    public String getExtendData() {
        return extendData;
    }
    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public void setActionId(String ActionId) {
        this.ActionId = ActionId;
    }
    public void setReasonId(String ReasonId) {
        this.ReasonId = ReasonId;
    }

    public void setAccessMode(String AccessMode) {
        this.AccessMode = AccessMode;
    }

    public void setSrcTermId(String SrcTermId) {
        this.SrcTermId = SrcTermId;
    }

    public void setDesTermId(String DesTermId) {
        this.DesTermId = DesTermId;
    }

    public void setServiceId(String ServiceId) {
        this.ServiceId = ServiceId;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getMsgContent.
     */
    public void setMsgContent(byte[] tempMsgContent) {
        this.MsgContent = tempMsgContent;
    }

    public void setIsReply(String IsReply) {
        this.IsReply = IsReply;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public String getActionId() {
        return this.ActionId;
    }
    public String getReasonId() {
        return this.ReasonId;
    }
    public String getAccessMode() {
        return this.AccessMode;
    }

    public String getSrcTermId() {
        return this.SrcTermId;
    }

    public String getDesTermId() {
        return this.DesTermId;
    }

    public String getServiceId() {
        return this.ServiceId;
    }

    public byte[] getMsgContent() {
        return this.MsgContent;
    }

    public String getIsReply() {
        return this.IsReply;
    }

    public String getDateTime() {
        return this.DateTime;
    }

    public void setMsgId(String MsgId) {
        this.MsgId = MsgId;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    /**
     * Stores into strOrgSMGID, whose name differs from the accessor names.
     */
    public void setOrgSMGId(String sMGId) {
        this.strOrgSMGID = sMGId;
    }

    public void setFwdSMGId(String sMGId) {
        this.FwdSMGId = sMGId;
    }

    public void setICPId(String ICPId) {
        this.ICPID = ICPId;
    }

    public void setFeeTermId(String FeeTermId) {
        this.FeeTermId = FeeTermId;
    }

    public void setMsgFormat(String MsgFormat) {
        this.MsgFormat = MsgFormat;
    }

    public void setMsgLength(int MsgLength) {
        this.msgLength = MsgLength;
    }

    public void setYwdm(String ywdm) {
        this.ywdm = ywdm;
    }

    public void setFeeServiceId(String FeeServiceId) {
        this.feeServiceID = FeeServiceId;
    }

    public void setFeeType(String FeeType) {
        this.FeeType = FeeType;
    }

    public void setFeeCode(String FeeCode) {
        this.FeeCode = FeeCode;
    }

    public void setSrcTermIDType(String SrcTermIDType) {
        this.SrcTermIDType = SrcTermIDType;
    }

    public void setFeeTermIDType(String FeeTermIDType) {
        this.FeeTermIDType = FeeTermIDType;
    }

    public void setDesTermIDType(String DesTermIDType) {
        this.DesTermIDType = DesTermIDType;
    }

    public void setDesTermIDTotal(int DesTermIDTotal) {
        this.DesTermIDTotal = DesTermIDTotal;
    }

    public void setLinkID(String LinkID) {
        this.LinkID = LinkID;
    }

    public String getMsgId() {
        return this.MsgId;
    }

    public String getMsgType() {
        return this.MsgType;
    }

    public String getOrgSMGId() {
        return this.strOrgSMGID;
    }

    public String getFwdSMGId() {
        return this.FwdSMGId;
    }

    public String getICPId() {
        return this.ICPID;
    }

    public String getFeeTermId() {
        return this.FeeTermId;
    }

    public String getFeeServiceId() {
        return this.feeServiceID;
    }

    public String getFeeType() {
        return this.FeeType;
    }

    public String getFeeCode() {
        return this.FeeCode;
    }

    public String getMsgFormat() {
        return this.MsgFormat;
    }

    public int getMsgLength() {
        return this.msgLength;
    }

    public String getYwdm() {
        return this.ywdm;
    }

    public String getSrcTermIDType() {
        return this.SrcTermIDType;
    }

    public String getFeeTermIDType() {
        return this.FeeTermIDType;
    }

    public String getDesTermIDType() {
        return this.DesTermIDType;
    }

    /**
     * Returns 1 unless setDesTermIDTotal was called.
     */
    public int getDesTermIDTotal() {
        return this.DesTermIDTotal;
    }

    public String getLinkID() {
        return this.LinkID;
    }

    public String format() {
        return "";
    }

    public void load(File file) throws Exception {

    }

    public void toFile(File file) throws Exception {

    }


}
