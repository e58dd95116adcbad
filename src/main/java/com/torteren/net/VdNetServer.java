/*
 * Keeps one shared VdNetServer instance along with the Context last passed to getInstance. It
 * reports whether the device has a connected active network through ConnectivityManager.
 * getInstance must run before getNetConnected, because the check reads that static context.
 */
package com.torteren.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class VdNetServer{
	private static Context context = null;
	private static VdNetServer mVdnetserver = null;
	public VdNetServer()
	{
		
	}
	
	/*****************************************************
	获取VdNetServer对象
	 ************************************************/
	public static VdNetServer getInstance(Context cont)
    {
		// Replaced on every call, even when the instance already exists, so every user of the
		// instance sees the newest caller's Context.
		context = cont;
        if(null != mVdnetserver)
        {
        	return mVdnetserver;
        }
        else
        {
        	mVdnetserver = new VdNetServer();
        	return mVdnetserver;
        }
    }
	
	
	
	/*
	 * 判断网络是否连接
	 */
	public boolean getNetConnected()
	{
		boolean isNetConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when there is an active network and it reports itself connected. No
		// active network counts as not connected.
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())
		{
			isNetConnected = true;
			Log.i("voicesmart" , "net ok");
		}
		else
		{
			isNetConnected = false;
			Log.i("voicesmart" , "net not ok");
		}
		return isNetConnected;
	}

	
}
