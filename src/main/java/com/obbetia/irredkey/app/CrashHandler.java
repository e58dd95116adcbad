/*
 * Records uncaught exceptions for later reading. init installs the one shared instance as the
 * default handler and keeps the handler that was there before. uncaughtException then writes the
 * thread name and stack trace to a file in the app's files directory and passes the exception on
 * to that earlier handler. init must run before any exception arrives, since the file location
 * comes from mContext.
 */
package com.obbetia.irredkey.app;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * 全局异常处理：未捕获的异常先写入应用 files 目录下的崩溃报告，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// 再次注册时不把自己当成原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Each report gets its own file, named by the current time in milliseconds.
		File file = new File(mContext.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
		try {
			PrintStream out = new PrintStream(new FileOutputStream(file));
			out.println("thread: " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no earlier handler, nothing more happens once the report is written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

}
