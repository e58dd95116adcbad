/*
 * Wraps one private SharedPreferences file with helpers to save and read ints and strings. Every
 * save is committed at once through a single editor that is created in the constructor and reused.
 */
package com.obbetia.irredkey.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储文件
 */
public class SharedData {
	
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;
	
	public SharedData(Context context)
	{
		preference = context.getSharedPreferences(L.SharePref.LOG_SHARE_PREFERENCE, Context.MODE_PRIVATE);

		editor = preference.edit();
	}
	
	public void saveSharedPreferencesInt(String key, int value)
	{
		// commit writes synchronously, and its success result is discarded.
		editor.putInt(key, value).commit();
	}
	
	public void saveSharedPreferencesString(String key, String value)
	{
		editor.putString(key, value).commit();
	}
	
	public int gainSharedPreferencesIntValue(String key, int defValue)
	{
		// Returns defValue when the key is absent.
		return preference.getInt(key, defValue);
	}
	
	public String gainSharedPreferencesStringValue(String key, String defValue)
	{
		return preference.getString(key, defValue);
	}

}
