/*
 * Stores the context it is constructed with. The other three fields start as null, and the class
 * has no methods.
 */
package com.torteren.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize{
	private Context mContext = null;
	private static DisplayMetrics displayMetrics = null;
	private Display display = null;
	private WindowManager windowManager = null;

	public ScreenSize(Context mContext){
		this.mContext = mContext;
	}
	
	
}
