/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits.
 */
package com.obbetia.logsdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制摘要（UTF-8字节）
	 */
	public static String md5s(String plainText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
			StringBuilder buf = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff keeps bytes above 127 positive, and %02x pads to two digits, so byte
				// 10 prints as "0a".
				buf.append(String.format("%02x", b & 0xff));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
