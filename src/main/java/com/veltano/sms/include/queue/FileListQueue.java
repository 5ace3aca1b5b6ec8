/*
 * Keeps one process-wide FIFO of File objects in a private static Queue; enqueue appends, and
 * dequeue takes from the front and returns null when it is empty.
 */
package com.veltano.sms.include.queue;

import java.io.File;

public class FileListQueue {
	private static Queue queue = new Queue();

	public FileListQueue() {
		
	}

	// 加入到队列末
	public static void enqueue(File file) {
		queue.enQueue(file);
	}

	// 从队列首出来
	public static File dequeue() {
		Object o = queue.deQueue();
		if (o == null)
			return null;
		return (File) o;
	}

	public static boolean isempty() {
		return queue.isEmpty();
	}

	public static int size() {
		return queue.size();
	}

}
