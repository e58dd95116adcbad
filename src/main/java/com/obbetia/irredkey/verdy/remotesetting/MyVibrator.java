package com.obbetia.irredkey.verdy.remotesetting;

import android.content.Context;
import android.os.Vibrator;

/**
 * Key feedback through the phone's vibrator.
 */
public class MyVibrator
{
	/**
	 * Vibrates for the given number of milliseconds.
	 */
	public static void Vibrate(Context context, long milliseconds)
	{
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
