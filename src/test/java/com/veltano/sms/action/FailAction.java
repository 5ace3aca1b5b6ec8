package com.veltano.sms.action;

import com.veltano.sms.include.message.DeliverMessage;

/**
 * An operator's action that cannot handle its MO: it asks MOProc to retry it.
 */
public class FailAction extends Action {

	public void doAction(DeliverMessage dm) {
		// A false result is what sends this MO back to be retried.
		result = false;
	}
}
