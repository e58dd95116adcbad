/*
 * Reports usage to Umeng analytics. Init and page tracking pass straight through to
 * UmengAPIForAppStore. Each event method builds a string map and sends it with
 * MobclickAgent.onEvent under its own fixed event id.
 */
package com.obbetia.logsdk.uemg;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 红外遥控的友盟统计；初始化和界面统计与应用商店相同
 */
public class UmengAPIForIRRedKey {

	public static void appInit(Context con) {
		UmengAPIForAppStore.appInit(con);
	}

	public static void appDebugInit(Context con) {
		UmengAPIForAppStore.appDebugInit(con);
	}

	public static void pageStart(String pageName) {
		UmengAPIForAppStore.pageStart(pageName);
	}

	public static void pageEnd(String pageName) {
		UmengAPIForAppStore.pageEnd(pageName);
	}

	public static void pageResume(Context context) {
		UmengAPIForAppStore.pageResume(context);
	}

	public static void pagePause(Context context) {
		UmengAPIForAppStore.pagePause(context);
	}

	/**
	 * Sends one addElectrical event for each added device type, with the type under the key
	 * electrical.
	 */
	public static void addElectrical(Context context, String electrical) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("electrical", electrical);
		MobclickAgent.onEvent(context, "addElectrical", param);
	}

	/**
	 * Carries both the type and the brand in one event, so that the two can be read together.
	 */
	public static void addBrand(Context context, String electrical, String brand) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("electrical", electrical);
		param.put("brand", brand);
		MobclickAgent.onEvent(context, "addBrand", param);
	}

	/**
	 * radioid is sent as decimal text, because every parameter value in the map is a string; for
	 * example, 3 becomes "3".
	 */
	public static void selectAdapter(Context context, String electrical, int radioid) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("electrical", electrical);
		param.put("radioid", String.valueOf(radioid));
		MobclickAgent.onEvent(context, "selectAdapter", param);
	}

	/**
	 * module names the screen area and hit names what was tapped there, both as given by the
	 * caller.
	 */
	public static void moreHit(Context context, String module, String hit) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("module", module);
		param.put("hit", hit);
		MobclickAgent.onEvent(context, "moreHit", param);
	}
}
