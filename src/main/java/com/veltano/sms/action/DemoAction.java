/*
 * Answers an upstream message by queuing a reply to its sender carrying this service's ID and
 * subscribe info.
 */
package com.veltano.sms.action;

import com.veltano.sms.include.message.DeliverMessage;
import com.veltano.sms.include.message.SendMessage;

/**
 * 示例Action: 向上行用户回复该业务的SubscribeInfo
 */
public class DemoAction extends Action {

	public void doAction(DeliverMessage dm) {
		SendMessage sm = new SendMessage();
		// Terminals are swapped so the reply returns to the sender.
		sm.setDesTermId(dm.getSrcTermId());
		sm.setSrcTermId(dm.getDesTermId());
		sm.setServiceId(sInfo.strServiceID);
		byte[] content = sInfo.strSubInfo.getBytes();
		sm.setMsgContent(content);
		sm.setMsgLength(content.length);
		SendQueue.enQueue(sm);
	}
}
