package com.veltano.sms.action;

import com.veltano.sms.include.message.SendMessage;

/**
 * Title: MOProcResult
 * <p> Description: 上行消息处理结果 (处理结果和下行消息)
 */
public class MOProcResult {
	/**
	 * Result of handling one uplink message, plus the downlink messages to send. arrSendMsg stays
	 * null until assigned.
	 */
	public boolean result = true;
	public SendMessage[] arrSendMsg = null;
	
	public MOProcResult(){
	}
}
