/*
 * Checks that Queue drops its reference to an item once deQueue has returned it, while keeping the
 * items behind it.
 */
package com.veltano.sms.include.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;

import org.junit.Test;

public class QueueTest {

	@Test
	public void keepsNoDequeuedItemWhileItHoldsOthers() throws Exception {
		Queue q = new Queue();
		Object first = new Object();
		WeakReference ref = new WeakReference(first);
		q.enQueue(first);
		q.enQueue("second");
		assertEquals(first, q.deQueue());
		// Clearing the local variable leaves the WeakReference as the only link, so the object can
		// be collected only if the queue no longer holds it.
		first = null;
		// System.gc is only a request, so the loop asks up to ten times.
		for (int i = 0; i < 10 && ref.get() != null; i++) {
			System.gc();
			Thread.sleep(100);
		}
		assertNull(ref.get());
		assertEquals("second", q.get(0));
	}
}
