/*
 * Static logging entry points that forward to no-op sinks, so calls produce no output. Overloads
 * without a tag use IOT.
 */
package com.quaritra.iot.util;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class Logger {

	private static final int ANDROID = 1;
	private static final int JAVA = 0;
	private static final int LOG_MODE = JAVA;

	private static final boolean logOnFlag = false;
	private static final String TAG = "IOT";
	private static final int traceFlag = 1;

	private static String traceInfo(String msg) {
		Exception e = new Exception(msg);
		// Frame 0 is traceInfo itself, so index 3 is three calls further up. A shallower stack
		// throws ArrayIndexOutOfBoundsException.
		StackTraceElement element = e.getStackTrace()[3];
		// Formats the frame as Class.method(File:line), falling back to (File), (Native Method) or
		// (Unknown Source) as StackTraceElement does.
		String log = msg + "\n       " + element.getClassName() + "."
				+ element.getMethodName()
				+ (element.isNativeMethod() ? "(Native Method)"
						: (element.getFileName() != null
								&& element.getLineNumber() >= 0 ? "("
								+ element.getFileName() + ":"
								+ element.getLineNumber() + ")"
								: (element.getFileName() != null ? "("
										+ element.getFileName() + ")"
										: "(Unknown Source)")));
		return log;
	}

	public static void i() {
		String msg = "";
		i_(TAG, msg);
	}

	public static void i(Object obj) {
		// A null obj throws NullPointerException here, before anything reaches the sink.
		String msg = obj.toString();
		i_(TAG, msg);
	}

	public static void i(String msg) {
		i_(TAG, msg);
	}

	// Logging is disabled.
	private static void i_(String tag, String msg) {
	}

	public static void w(String msg) {
		w_(TAG, msg);
	}

	public static void w(String tag, String msg) {
		w_(tag, msg);
	}

	// Logging is disabled.
	private static void w_(String tag, String msg) {
	}

	public static void e(String msg) {
		e_(TAG, msg);
	}

	public static void e(String tag, String msg) {
		e_(tag, msg);
	}

	// Logging is disabled.
	public static void e_(String tag, String msg) {
	}

	/**
	 * 功能: 打印红外数据
	 */
	public static void ir(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// Shorts are read big-endian, so 6 bytes give 3 of them. The message holds the buffer's
		// toString, which shows position, limit and capacity, not the values.
		ShortBuffer shortBuffer = buffer.asShortBuffer();
		i("IOT " + shortBuffer);
	}

	public static void main(String[] args) {
	}

}
