package com.quaritra.iot.util;

/**
 * Base64 as Android's android.util.Base64 writes it with flag 0 (DEFAULT): padded, a line break
 * after every 76 characters and at the end. Runs on a plain JVM too.
 */
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}

	public static String encodeToString(byte[] input, int flags) {
		String s = java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(input);
		return s.isEmpty() ? s : s + "\n";
	}

}
