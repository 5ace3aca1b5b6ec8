/*
 * Doubly linked FIFO of non-null objects: enQueue links at the tail, deQueue unlinks at the head,
 * and size tracks the node count so emptiness and range checks need no walk. Every public method
 * except addElement locks the instance; addElement relies on the lock that enQueue takes.
 */
package com.veltano.sms.include.queue;

public class Queue {

	private class node {
		public Object data = null;

		public node prev = null;

		public node next = null;

	}

	private node head = null;

	private node tail = null;

	private int size = 0;

	// 加入到队列末
	public synchronized void enQueue(Object data) {
		// Nulls are dropped, so a null from deQueue or get means empty or out of range, never a
		// stored value.
		if (data == null)
			return;
		node p = new node();
		p.data = data;
		if (head == null) {
			head = p;
			tail = p;
		} else {
			tail.next = p;
			p.prev = tail;
			tail = p;
		}
		size++;
	}

	// 从队列首出来
	public synchronized Object deQueue() {
		if (size <= 0)
			return null;
		Object o = head.data;
		head = head.next;
		// With one node left, head has just become null, so tail is cleared too; otherwise the new
		// head's back link is cut.
		if (size == 1)
			tail = null;
		else
			head.prev = null;
		size--;
		return o;
	}

	public synchronized boolean isEmpty() {
		return (size == 0);
	}

	public synchronized int size() {
		return size;
	}

	public synchronized Object[] toArray() {
		if (size <= 0)
			return null;
		Object[] os = new Object[size];
		node np = head;
		for (int i = 0; i < size; i++) {
			os[i] = np.data;
			np = np.next;
		}
		return os;
	}

	public synchronized Object get(int p_index) {
		if (p_index >= size || p_index < 0)
			return null;
		node np = null;
		// Walks from the nearer end: with size 10, index 7 starts at tail and steps back 10-7-1 =
		// 2 nodes.
		if (p_index > size / 2) {
			np = tail;
			for (int n = 0; n < (size - p_index - 1); n++)
				np = np.prev;
		} else {
			np = head;
			for (int n = 0; n < p_index; n++)
				np = np.next;
		}

		return np.data;
	}

	public synchronized boolean isInQueue(Object o) {
		if (o == null)
			return false;
		node np = head;
		while (np != null) {
			if (np.data.equals(o))
				return true;
			else
				np = np.next;
		}
		return false;
	}

	public synchronized int indexOf(Object o) {
		if (o == null)
			return -1;
		node np = head;
		int index = 0;
		while (np != null && !np.data.equals(o)) {
			np = np.next;
			index++;
		}
		if (index >= size)
			return -1;
		else
			return index;

	}

	public synchronized void clear() {
		head = null;
		tail = null;
		size = 0;
	}

	/**
	 * 加入到队列末，同 enQueue
	 * 
	 * @param o Object
	 */
	public void addElement(Object o) {
		enQueue(o);
	}

}
