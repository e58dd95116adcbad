package com.torteren.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.torteren.defines.VdConfigDef;

/**
 * 保存和读取设置；值的类型由默认值的类型决定（String、Integer、Boolean、Float、Long）
 */
public class SharedPreferencesUtils {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(VdConfigDef.SHAREDPREFERENCES_VOICE_SPEACH, Context.MODE_PRIVATE);
	}

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = getSp(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return sp.getString(key, String.valueOf(defaultObject));
	}
}
