/*
 * Prints lines as "tag: msg", with info going to standard output and errors to standard error.
 */
package com.obbetia.logsdk.logger;

/**
 * 日志输出，带标签；不依赖android，TestTimelongHandler在普通JVM中也用它
 */
public class Logger {

	public static void i(String tag, String msg) {
		System.out.println(tag + ": " + msg);
	}

	public static void e(String tag, String msg) {
		System.err.println(tag + ": " + msg);
	}
}
