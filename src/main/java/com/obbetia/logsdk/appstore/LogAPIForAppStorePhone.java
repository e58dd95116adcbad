package com.obbetia.logsdk.appstore;

import android.content.Context;

import com.obbetia.logsdk.uemg.UmengAPIForAppStore;

/**
 * 应用商店手机端统计接口
 * 
 */
public class LogAPIForAppStorePhone {

	/**
	 * app初始化
	 * 
	 * @param con
	 * @param mac
	 * @param uid
	 * @param version
	 * 
	 */
	public static void appInit(Context con, String mac, String uid,
			String version) {
		// Reports to Umeng only; of the arguments, only the context is passed on.
		UmengAPIForAppStore.appInit(con);
	}

	/**
	 * debug版本app初始化
	 * 
	 * @param con
	 * @param mac
	 * @param uid
	 * @param version
	 */
	public static void appDebugInit(Context con, String mac, String uid,
			String version) {
		UmengAPIForAppStore.appDebugInit(con);
	}

	/**
	 * 记录界面开始
	 * 
	 * @param pageName
	 */
	public static void pageStart(String pageName) {
		UmengAPIForAppStore.pageStart(pageName);
	}

	/**
	 * 记录界面结束
	 * 
	 * @param pageName
	 */
	public static void pageEnd(String pageName) {
		UmengAPIForAppStore.pageEnd(pageName);
	}

	/**
	 * 记录界面播放
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void pageResume(Context context, String pageName) {
		// pageName is not passed on because the Umeng call takes only the context; pagePause does
		// the same.
		UmengAPIForAppStore.pageResume(context);
	}

	/**
	 * 记录界面暂停
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void pagePause(Context context, String pageName) {
		UmengAPIForAppStore.pagePause(context);
	}
}
