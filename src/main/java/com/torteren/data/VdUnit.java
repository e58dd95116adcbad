/*
 * Builds JSON request strings that describe the device and the current app around a keyword.
 * Version, network address and foreground package come from the Android context that VoiceDoctor
 * supplies. Both format methods fill one static map and serialise it with fastjson, so getInstance
 * must run first to create the map, and entries from one call stay in place for the next.
 */
package com.torteren.data;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torteren.voicedoctor.VoiceDoctor;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class VdUnit {
	private static Map<String, String> map = null;
	private static VdUnit vdUnit = null;

	private VdUnit() {
		// The static map is created only here, so both format methods throw NullPointerException
		// until getInstance has been called.
		map = new HashMap<String, String>();
	}

	public static VdUnit getInstance() {
		if (vdUnit == null) {
			vdUnit = new VdUnit();
		}
		return vdUnit;
	}

	public static String setResultFormat(String keyword) {
		Log.i("voicesmart", "setResultFormat");
		map.put("currentApp", getCurrentPackageName());
		map.put("header", "sky");
		map.put("version", getVersion());
		map.put("device", "phone");
		map.put("keyword", keyword);
		map.put("mac", getLocalMacAddress());
		return JSON.toJSONString(map);
	}

	/**
	 * Also adds an ip entry. Since nothing removes it, a later setResultFormat call still carries
	 * it.
	 */
	public static String setResultFormatByTianci(String keyword) {
		Log.i("voicesmart", "setResultFormatByTianci");
		map.put("currentApp", getCurrentPackageName());
		map.put("header", "sky");
		map.put("version", "1");
		map.put("device", "tv");
		map.put("ip", getLocalIpAddress());
		map.put("keyword", keyword);
		map.put("mac", getLocalMacAddress());
		return JSON.toJSONString(map);
	}

	/**
	 * Returns null when versionName is null or empty, and an empty string when the lookup throws.
	 */
	private static String getVersion() {
		String version = "";
		try {
			PackageManager packageManager = VoiceDoctor.getContext().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
			    VoiceDoctor.getContext().getPackageName(), 0);
			version = packInfo.versionName;
			if (version != null && version.length() > 0) {

			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e("VersionInfo Exception", e.toString());
		}
		Log.i("VersionInfo", version);
		return version;
	}

	private static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address found in interface order, or null when
			// there is none or listing fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					if (!inetAddress.isLoopbackAddress()
					    && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						Log.i("WifiPreference MacAddress", inetAddress.getHostAddress().toString());
						return inetAddress.getHostAddress().toString();

					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress Exception", ex.toString());
		}
		return null;
	}

	private static String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) VoiceDoctor.getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	private static String getCurrentPackageName() {
		ActivityManager am = (ActivityManager) VoiceDoctor.getContext()
		    .getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the top activity of the most recent task. An empty task list throws
		// IndexOutOfBoundsException.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String packageName = cn.getPackageName();
		// Only a package equal to the literal 包名 is returned; any other foreground app yields
		// null.
		if (packageName == null || !packageName.equals("包名")) {
			return null;
		} else {
			return packageName;
		}
	}
}
