// Stand-in for the Umeng analytics SDK's MobclickAgent: no analytics service is reached; each call
// is kept as one line in CALLS (and printed), so a run shows what the app reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {

	/** What the app told the agent, oldest first, e.g. "onEvent btnClick {appId=42, ...}". */
	public static final List<String> CALLS = new ArrayList<String>();

	private static synchronized void keep(String call) {
		CALLS.add(call);
		System.out.println("MobclickAgent " + call);
	}

	public static void openActivityDurationTrack(boolean track) {
		keep("openActivityDurationTrack " + track);
	}

	public static void updateOnlineConfig(Context context) {
		keep("updateOnlineConfig");
	}

	public static void setDebugMode(boolean debug) {
		keep("setDebugMode " + debug);
	}

	public static void onPageStart(String pageName) {
		keep("onPageStart " + pageName);
	}

	public static void onPageEnd(String pageName) {
		keep("onPageEnd " + pageName);
	}

	public static void onResume(Context context) {
		keep("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		keep("onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		keep("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		keep("onEvent " + eventId + " " + new TreeMap<String, String>(map));
	}
}
