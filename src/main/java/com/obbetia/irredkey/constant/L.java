/*
 * Holds app-wide constants grouped in static nested classes, plus two display helpers.
 * getContextActionBarHeight resolves the theme's action bar size into pixels, and dip2px converts
 * density-independent pixels to pixels with rounding. The constant groups cover tabs, title and
 * remote types, key codes, request codes, preference keys, broadcast actions, bundle keys and int
 * flags stored in preferences.
 */
package com.obbetia.irredkey.constant;

import android.content.Context;
import android.util.TypedValue;

import com.melnofen.zredkey.R;

/**
 * 常量类
 */
public class L
{
	/**
	 * Throwing here means not even reflection can create an instance; the class offers only static
	 * members.
	 */
	private L()
	{
		/* cannot be instantiated */
		throw new AssertionError();
	}

	/**
	 * 根据上下文获取ActionBar的高度
	 * 
	 * @param mContext
	 *            上下文
	 * @return <br/>
	 * 			-1：未知高度
	 */
	public static int getContextActionBarHeight(Context mContext)
	{
		// Stays -1 when the theme does not define actionBarSize.
		int actionBarHeight = -1;
		TypedValue tv = new TypedValue();
		// The true argument resolves references, so tv.data ends up holding a complex dimension
		// that complexToDimensionPixelSize turns into pixels for this display.
		if (mContext.getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(
					tv.data, mContext.getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}
	
	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5. For negative input the cast truncates toward zero, so -3dp
		// gives -4.
		return (int) (dpValue * scale + 0.5f);
	}


	public static class Fragment
	{
		public static final String Action = "leftmenu";
	}
	
	public static class LearnTab{
		
		public static final int LEARN_PRE = 0 ;
		public static final int LEARN_NEXT = 1 ;
		
	}
	
	public static class WhichTab
	{
		public static final int LEARN = 0;
		public static final int NAV = 1;
	}

	/**
	 * These are dimension resource ids, not pixel sizes; read them through Resources, for example
	 * getDimensionPixelSize, before using them.
	 */
	public static class BarHeight
	{
		public static final int BarHeight_Title = R.dimen.DIMEN_247PX;
		public static final int BarHeight_Tab = R.dimen.DIMEN_200PX;
	}

	/**
	 * TitleType and TabType share the values 1 to 3, so a value alone does not show which group it
	 * came from.
	 */
	public static class TitleType
	{
		public static final int REMOTE = 1;
		public static final int VOICE = 2;
		public static final int MORE = 3;
		public static final int LEARN = 4;
	}

	public static class TabType
	{
		public static final int REMOTE = 1;
		public static final int VOICE = 2;
		public static final int MORE = 3;
	}
	
	public static class MenuListViewHeight
	{
		public static final int MenuListView_Height = R.dimen.DIMEN_170PX;
	}
	
	public static class Checkbox
	{
		public static final String Intro_Checkbox = "IntroActivity_Checkbox";
		public static final String Sales_Checkbox = "SalesActivity_Checkbox";
		public static final String Checkbox_Status = "checked";
	}
	
	/**
	 * ADD uses 0, and the device kinds run from 1 to 9.
	 */
	public static class RemoteType
	{
		public static final int ADD = 0;
		public static final int TV = 1;
		public static final int STB = 2;
		public static final int ARC = 3;
		public static final int FAN = 4;
		public static final int PROJECTOR = 5;
		public static final int DVD = 6;
		public static final int Amplifier = 7;
		public static final int SINGLECAMERAS = 8;
		public static final int LIGHT = 9;
	}
	
	public static class KeyValue
	{
		/**
		 * At 700 it lies well above every other code in this group (0 to 70), so it never equals
		 * any of them.
		 */
		public static final int KEY_null = 700;
		
		/**
		 * The codes are not contiguous; 12, 13, 15 and 21 to 24 are unused here.
		 */
		public static final int	KEY_0 = 0;
		public static final int KEY_1 = 1;
		public static final int KEY_2 = 2;
		public static final int KEY_3 = 3;
		public static final int KEY_4 = 4;
		public static final int KEY_5 = 5;
		public static final int KEY_6 = 6;
		public static final int KEY_7 = 7;
		public static final int KEY_8 = 8;
		public static final int KEY_9 = 9;
		public static final int KEY_kaiguan = 10;
		public static final int KEY_xinhao = 11;
		public static final int KEY_mute = 14;
		public static final int KEY_back = 16;
		public static final int KEY_pindaojia = 17;
		public static final int KEY_pindaojian = 18;
		public static final int KEY_yinliangjia = 19;
		public static final int KEY_yinliangjian = 20;
		
		public static final int KEY_ok = 25;
		public static final int KEY_home = 26;
		public static final int KEY_up = 27;
		public static final int KEY_down = 28;
		public static final int KEY_left = 29;
		public static final int KEY_right = 30;
		
		public static final int KEY_menu = 31;
		public static final int KEY_kuaijin = 33;
		public static final int KEY_kuaitui = 34;
		public static final int KEY_play = 35;
		
		public static final int KEY_shangye = 37;
		public static final int KEY_xiaye = 38;
		
		public static final int KEY_moshi = 41;
		public static final int KEY_fengsu = 42;
		public static final int KEY_yaotou = 45;
		public static final int KEY_fenglei = 46;
		
		public static final int KEY_yuyan = 52;
		public static final int KEY_shengdao = 53;
		public static final int KEY_zhishi = 54;
		public static final int KEY_wendu = 67;
		public static final int KEY_saofeng = 68;
		public static final int KEY_dingshi = 69;
		public static final int KEY_zimu = 70;
	}
	
	/**
	 * The distinct values 11 to 15 let onActivityResult tell which request a result belongs to.
	 */
	public static class RequestCode
	{
		public static final int ADD_DEV = 11;
		public static final int RESELECT_DEV = 12;
		public static final int ADDTOBRAND = 13;										
		public static final int FEEDBACK_CAPTURE = 14;
		public static final int FEEDBACK_PHOTO = 15;
		
	}
	
	/**
	 * LOG_SHARE_PREFERENCE is the preferences file name that SharedData opens; the other three are
	 * keys inside that file.
	 */
	public static class SharePref
	{
		public static final String LOG_SHARE_PREFERENCE = "obbetia.log_share_preference";
		public static final String LOG_BUTTON_VIBRATE = "obbetia.log_btn_vibrate";
		public static final String LOG_SCREEN_ORIENTATION = "obbetia.log_screen_orientation";
		public static final String LOG_HEADSET_STATE = "obbetia.log_headset_state";
	}
	
	/**
	 * Saved under SharePref.LOG_SCREEN_ORIENTATION; MyApplication falls back to NORMAL when
	 * nothing is stored.
	 */
	public static class ScreenOrientation
	{
		public static final int NORMAL = 1;
		public static final int REVERSE = 2;
	}
	
	/**
	 * NOTVIBRATE is 2, not 0, so a missing or zero value matches neither constant.
	 */
	public static class ButtonVibrate
	{
		public static final int VIBRATE = 1;
		public static final int NOTVIBRATE = 2;
	}
	
	public static class MyFilterAction
	{
		public static final String HEADSET_IN = "obbetia.start_activity_home";
		public static final String HEADSET_OUT = "obbetia.start_activity_sales";
		public static final String HEADSET_SERVICE = "obbetia.headset_service";
		public static final String ADD_RESULT = "obbetia.action.add_result";
	}
	
	/**
	 * Unlike ButtonVibrate, the out state here is 0.
	 */
	public static class HeadSetState
	{
		public static final int HEADSET_IN = 1;
		public static final int HEADSET_OUT = 0;
	}
	
	public static class BundleKey
	{
		public static final String BUNDLE_KEY_BUTTON_VIBRATE = "obbetia.bundle_key_button_vibrate";
		public static final String BUNDLE_KEY_SCREEN_ORIENTATION = "obbetia.bundle_key_screen_orientation";
		public static final String BUNDLE_KEY_TITLEBAR_TYPE = "obbetia.bundle_key_titlebar_type";
		public static final String BUNDLE_KEY_TITLEBAR_NAME = "obbetia.bundle_key_titlebar_name";
	}
	
	public static class GuidePage
	{
		public static final String GuidePage_Skip = "guidePage_skip";
		public static final String GuidePage_Skip_yes = "yes";
	}
	
	public static class SHORTCUT
	{
		public static final String hasShortCut = "HasShortCut";
	}
	
	/**
	 * The values match the platform's ACCELEROMETER_ROTATION setting, where 0 means auto-rotate is
	 * off and 1 means it is on.
	 */
	public static class RotationSwitch
	{
		public static final int ROTATION_OFF = 0;
		public static final int ROTATION_ON = 1;
	}
	
	public static class MobileSupportIR
	{
		public static final int SUPPORT = 1;
		public static final int UNSUPPORT = 0;
	}
	public static class DataStatistics
	{
		public static final String Use_Total = "shiyongliang";
		public static final String Download_Total = "xiazailiang";
	}
	public static class VibrateTime
	{
		public static final int Vibrate_Time = 10;
	}
}
