package com.obbetia.logsdk.appstore;

import android.content.Context;

import com.obbetia.logsdk.uemg.UmengAPIForIRRedKey;

/**
 * 红外遥控统计接口
 * 
 */
public class LogAPIForIRRedKey {

	/**
	 * app初始化
	 * 
	 * @param con
	 */
	public static void appInit(Context con, String udid, String uuid,
			String phoneSysVersion, String phoneModel, String imei,
			String phoneMac, String appVersion) {
		// Only the context reaches Umeng; the device and version fields are accepted but not
		// passed anywhere in this class.
		UmengAPIForIRRedKey.appInit(con);
	}

	/**
	 * debug版app初始化
	 * 
	 * @param con
	 */
	public static void appDebugInit(Context con, String udid, String uuid,
			String phoneSysVersion, String phoneModel, String imei,
			String phoneMac, String appVersion) {
		// Debug counterpart of appInit; the extra fields are likewise not passed on.
		UmengAPIForIRRedKey.appDebugInit(con);
	}

	/**
	 * 界面开始
	 * 
	 * @param pageName
	 */
	public static void pageStart(String pageName) {
		// Events in this class go to Umeng only; nothing here reports to the Sky layer.
		UmengAPIForIRRedKey.pageStart(pageName);
	}

	/**
	 * 界面结束
	 * 
	 * @param pageName
	 */
	public static void pageEnd(String pageName) {
		UmengAPIForIRRedKey.pageEnd(pageName);
	}

	/**
	 * 界面播放
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void pageResume(Context context, String pageName) {
		// pageName is not forwarded because the Umeng call takes only the context.
		UmengAPIForIRRedKey.pageResume(context);
	}

	/**
	 * 界面暂停
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void pagePause(Context context, String pageName) {
		// As in pageResume, pageName is dropped here.
		UmengAPIForIRRedKey.pagePause(context);
	}

	/**
	 * 添加电器
	 * 
	 * @param context
	 * @param electrical
	 */
	public static void addElectrical(Context context, String electrical) {
		UmengAPIForIRRedKey.addElectrical(context, electrical);
	}

	/**
	 * 添加品牌
	 * 
	 * @param context
	 * @param electrical
	 *            电器名
	 * @param brand
	 *            品牌名
	 */
	public static void addBrand(Context context, String electrical, String brand) {
		UmengAPIForIRRedKey.addBrand(context, electrical, brand);
	}

	/**
	 * 选择遥控器
	 * 
	 * @param context
	 * @param electrical
	 *            电器名
	 * @param radioid
	 *            遥控器ID
	 */
	public static void selectAdapter(Context context, String electrical,
			int radioid) {
		UmengAPIForIRRedKey.selectAdapter(context, electrical, radioid);
	}

	/**
	 * 更多于功能点命中
	 * 
	 * @param context
	 * @param module
	 *            模块名
	 * @param hit
	 *            hit名
	 */
	public static void moreHit(Context context, String module, String hit) {
		UmengAPIForIRRedKey.moreHit(context, module, hit);
	}
}
