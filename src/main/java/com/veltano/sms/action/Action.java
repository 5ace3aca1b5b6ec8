/*
 * Base for message handlers: a subclass overrides doAction to handle one DeliverMessage and
 * enqueue SendMessage replies on SendQueue, and myDoAction runs it, then drains that queue into
 * the returned array.
 */
package com.veltano.sms.action;

import com.veltano.sms.include.message.DeliverMessage;
import com.veltano.sms.include.message.SendMessage;
import com.veltano.sms.include.queue.Queue;
import com.veltano.sms.util.ServiceInfo;

import org.apache.log4j.Logger;

public abstract class Action {
	
	public Queue SendQueue = new Queue();
	public boolean result = true;	
	public ServiceInfo sInfo = null;
	private static boolean initFlag = false;
	private Logger log = Logger.getLogger("sys");	

	public void init() throws Exception {
	}

	public ServiceInfo getSInfo() {
		return this.sInfo;
	}

	public void setSInfo(ServiceInfo info) {
			// Only the first non-null info is kept; passing null leaves the field open for a later
			// call.
			if (this.sInfo == null)
				this.sInfo = info;
	}
	public void doAction(DeliverMessage dm) {
	}

	public final SendMessage[] myDoAction(DeliverMessage dm) {
		try {
			this.doAction(dm);
		} catch (Exception e) {
			log.error("MyDoAction",e);
		}
		// Messages queued before doAction threw are still collected, since the exception is only
		// logged.
		SendMessage[] sm = new SendMessage[SendQueue.size()];
		int c = SendQueue.size();
		for (int i = 0; i < c; i++) {
			sm[i] = (SendMessage) SendQueue.deQueue();
		}
		return sm;
	}
}
