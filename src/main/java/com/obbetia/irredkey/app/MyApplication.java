/*
 * Sets up the application by registering a crash handler and creating the SharedData store that
 * the static helpers use afterwards. setLogScreenOrientation reads the saved orientation and
 * applies it to an activity as portrait or reverse portrait. The class also keeps an appliance
 * type index in a static field shared by all callers.
 */
package com.obbetia.irredkey.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;

import com.ktqnk.jndf.R;
import com.quaritra.iot.api.simple.BaseApplication;
import com.obbetia.irredkey.constant.L.RotationSwitch;
import com.obbetia.irredkey.constant.L.ScreenOrientation;
import com.obbetia.irredkey.constant.L.SharePref;
import com.obbetia.irredkey.constant.SharedData;

public class MyApplication extends BaseApplication {
	/**
	 * Holds six drawable resource ids; each instance builds its own array.
	 */
	public final Integer[] APPLIANCE_RES = new Integer[] { R.drawable.tv,
			R.drawable.stb, R.drawable.amplifier, R.drawable.air_conditioner,
			R.drawable.fan, R.drawable.dvx_vcx_cd_av };

	/**
	 * Static, so the instance getter and setter below read and write one value for the whole
	 * process.
	 */
	private static int applianceType_index;
	
	private static SharedData mShareData;
	
	public static Boolean AlreadyShow = false;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// The store is created only here, so getShareData returns null until onCreate has run.
		mShareData = new SharedData(getApplicationContext());
	}
	
	public static SharedData getShareData()
	{
		return mShareData;
	}

	public int get_applianceType_index() {

		return applianceType_index;

	}
	public void set_applianceType_index(int index) {

		applianceType_index = index ;

	}
	
	
	/**
	 * 设置整个应用程序的屏幕方向
	 * @param activity
	 * 			<br/>config:加载此配置控制屏幕方向的具体activity
	 */
	public static void setLogScreenOrientation(Activity activity)
	{
		// Example: if nothing was saved, the read falls back to NORMAL (1) and the activity is
		// locked to portrait.
		setScreenOrientation(gainShareScreenOrientation(), activity);
	}
	
	/**
	 * 设置activity屏幕方向
	 * @param orientation
	 * 			<br/>见<a>ScreenOrientation</a>
	 * @param activity
	 * 			<br/>具体的activity
	 */
	private static void setScreenOrientation(int orientation, Activity activity)
	{
		// Any value other than NORMAL, not only REVERSE, takes the reverse-portrait branch.
		if(ScreenOrientation.NORMAL == orientation)
		{
			if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
		}
		else
		{
			// Each branch first checks the current request, so an activity already in the wanted
			// orientation is left untouched.
			if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
			{
				try
				{
					// If system auto-rotate is off, it is switched on before the request is made.
					// A missing setting is only logged, and reverse portrait is still requested.
					int rotationState = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
					if(rotationState == RotationSwitch.ROTATION_OFF)
					{
						Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, RotationSwitch.ROTATION_ON);
					}
				}
				catch(SettingNotFoundException e)
				{
					e.printStackTrace();
					Log.e("获取旋转屏幕开关", "SettingNotFoundException-->" + e.toString());
				}
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
					
		}
	}
	
	/**
	 * 获取屏幕旋转方式
	 * @return
	 */
	private static int gainShareScreenOrientation()
	{
		return getShareData().gainSharedPreferencesIntValue(SharePref.LOG_SCREEN_ORIENTATION, ScreenOrientation.NORMAL);
	}
	
}
