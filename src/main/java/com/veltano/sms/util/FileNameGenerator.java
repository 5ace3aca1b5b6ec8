/*
 * Builds file names from a timestamp plus a four-digit counter that wraps.
 */
package com.veltano.sms.util;

/**
 * MT文件名: 毫秒时间 + 同步计数, 线程之间和重启前后都不重复
 */
public class FileNameGenerator {
	private static int seq = 0;

	public static synchronized String getFileName() {
		seq = (seq + 1) % 10000;
		// Zero-pads the counter: 10000 + 7 gives 10007, and dropping the first digit leaves 0007.
		return DateFormat.getFormat("yyyymmddhhmmssiii")
			+ String.valueOf(10000 + seq).substring(1);
	}
}
