/*
 * Stores and reads settings in one private preferences file, turning every value into its string
 * form.
 */
package com.torteren.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.torteren.defines.VdConfigDef;

/**
 * 保存和读取设置；值按字符串保存
 */
public class SharedPreferencesUtils {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(VdConfigDef.SHAREDPREFERENCES_VOICE_SPEECH, Context.MODE_PRIVATE);
	}

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putString(key, String.valueOf(object));
		editor.commit();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		// Always returns a String, whatever type defaultObject has: a saved 5 comes back as "5",
		// and a null default as "null".
		return getSp(context).getString(key, String.valueOf(defaultObject));
	}
}
