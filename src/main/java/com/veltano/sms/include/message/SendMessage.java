/*
 * Mutable holder for one outgoing reply, built by an action and then adjusted by Worker before it
 * is returned. It implements Message with a private field and a plain getter and setter per
 * property, plus a date-time and a gateway return string outside the interface. Worker's loop
 * relies on the defaults below: empty type fields become "0", and an empty fee number makes the
 * fee number type follow the destination type. An empty message type is filled from the inbound
 * message.
 */
package com.veltano.sms.include.message;

import java.io.File;

public class SendMessage implements Message {

    /**
     * Overwritten by Worker with the inbound message's access number.
     */
    private String ICPId           = "";
    private String SrcTermId       = "";
    /**
     * If this stays empty, Worker sets FeeTermIDType equal to DesTermIDType.
     */
    private String FeeTermId       = "";
    private String DesTermId       = "";
    private String ServiceId       = "";
    private String DateTime        = "";
    /**
     * Starts at "15" here against "0" in DeliverMessage; IsReply likewise starts at "1" here and
     * "0" there.
     */
    private String MsgFormat       = "15";
    private String IsReply         = "1"; // 是否要求返回状态报告
    private int MsgLength          = 0; // length of message contents
    private byte[] MsgContent      = null;
    /**
     * Null until set, unlike the other strings, which default to empty; read and written only
     * through getReturnInfo and setReturnInfo.
     */
    private String GWReturn        = null; //网关返回信息

    /**
     * Left empty, Worker fills it from the inbound message.
     */
    private String MsgType         = "";
    private String FwdSMGId        = ""; // 转发网关
    /**
     * Worker replaces this with the inbound message's originating gateway.
     */
    private String OrgSMGId        = ""; // 原发网关
    private String MsgId           = "";
    private String FeeServiceId    = "";
    private String FeeType         = "";
    private String FeeCode         = "";

    /**
     * Worker turns an empty value, or any value other than "1", into "0"; the same holds for the
     * destination type, and for the fee type when a fee number is set.
     */
    private String SrcTermIDType   = "";
    private String FeeTermIDType   = "";
    private String DesTermIDType   = "";

    /**
     * Worker replaces this empty default with the inbound link id; only the text "null" makes
     * Worker clear it.
     */
    private String LinkID          = "";
    private String ActionId         = "";
    private String ReasonId         = "";
    private String AccessMode       = "";
    /**
     * Starts at 1, the same as in DeliverMessage.
     */
    private int DesTermIDTotal = 1;


    public void setActionId(String ActionId) {
        this.ActionId = ActionId;
    }

    public void setReasonId(String ReasonId) {
        this.ReasonId = ReasonId;
    }

    public void setAccessMode(String AccessMode) {
        this.AccessMode = AccessMode;
    }

    public void setICPId(String ICPId) {
        this.ICPId = ICPId;
    }

    public void setSrcTermId(String SrcTermId) {
        this.SrcTermId = SrcTermId;
    }

    public void setFeeTermId(String FeeTermId) {
        this.FeeTermId = FeeTermId;
    }

    public void setDesTermId(String DesTermId) {
        this.DesTermId = DesTermId;
    }

    public void setServiceId(String ServiceId) {
        this.ServiceId = ServiceId;
    }

    /**
     * Keeps the given array itself, not a copy, so later changes to it show through getMsgContent.
     */
    public void setMsgContent(byte[] tempMsgContent) {
        this.MsgContent = tempMsgContent;
    }

    public void setMsgFormat(String MsgFormat) {
        this.MsgFormat = MsgFormat;
    }

    /**
     * Stored independently of the content array's length.
     */
    public void setMsgLength(int MsgLength) {
        this.MsgLength = MsgLength;
    }

    public void setIsReply(String IsReply) {
        this.IsReply = IsReply;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    /**
     * The property name differs from the field: this and getReturnInfo read and write GWReturn.
     */
    public void setReturnInfo(String GWReturn) {
        this.GWReturn = GWReturn;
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

    public String getICPId() {
        return this.ICPId;
    }

    public String getSrcTermId() {
        return this.SrcTermId;
    }

    public String getFeeTermId() {
        return this.FeeTermId;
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

    public String getMsgFormat() {
        return this.MsgFormat;
    }

    public int getMsgLength() {
        return this.MsgLength;
    }

    public String getIsReply() {
        return this.IsReply;
    }

    public String getDateTime() {
        return this.DateTime;
    }

    public String getReturnInfo() {
        return this.GWReturn;
    }

    public void setMsgId(String MsgId) {
        this.MsgId = MsgId;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public void setOrgSMGId(String sMGId) {
        this.OrgSMGId = sMGId;
    }

    public void setFwdSMGId(String sMGId) {
        this.FwdSMGId = sMGId;
    }

    public void setFeeServiceId(String ServiceID) {
        this.FeeServiceId = ServiceID;
    }

    public void setFeeType(String FeeType) {
        this.FeeType = FeeType;
    }

    public void setFeeCode(String FeeCode) {
        this.FeeCode = FeeCode;
    }

    public String getMsgId() {
        return this.MsgId;
    }

    public String getMsgType() {
        return this.MsgType;
    }

    public String getOrgSMGId() {
        return this.OrgSMGId;
    }

    public String getFwdSMGId() {
        return this.FwdSMGId;
    }

    public String getFeeServiceId() {
        return this.FeeServiceId;
    }

    public String getFeeType() {
        return this.FeeType;
    }

    public String getFeeCode() {
        return this.FeeCode;
    }

    public void setSrcTermIDType(String SrcTermIDType) {
        this.SrcTermIDType = SrcTermIDType;
    }

    public void setFeeTermIDType(String FeeTermIDType) {
        this.FeeTermIDType = FeeTermIDType;
    }

    /**
     * The parameter is named DestTermIDType, but it sets DesTermIDType, which getDesTermIDType
     * returns.
     */
    public void setDesTermIDType(String DestTermIDType) {
        this.DesTermIDType = DestTermIDType;
    }

    public void setDesTermIDTotal(int DestTermIDTotal) {
        this.DesTermIDTotal = DestTermIDTotal;
    }

    public void setLinkID(String LinkID) {
        this.LinkID = LinkID;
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
