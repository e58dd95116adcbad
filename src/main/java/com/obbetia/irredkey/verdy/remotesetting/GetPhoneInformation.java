package com.obbetia.irredkey.verdy.remotesetting;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Information about the phone and the installed app.
 */
public class GetPhoneInformation
{
	/**
	 * The installed versionName from the manifest, or "" when the package cannot be found.
	 */
	public static String getAppVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
