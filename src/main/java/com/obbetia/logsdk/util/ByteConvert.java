/*
 * Converts int and short values to and from big-endian bytes. For example, 0x01020304 gives
 * {1,2,3,4}, and converting back gives the same value.
 */
package com.obbetia.logsdk.util;

/**
 * int、short与字节数组互转，高位在前（网络字节序），两个方向一致
 */
public class ByteConvert {

	public static byte[] intToBytes(int n) {
		return new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}

	public static int bytesToInt(byte[] b) {
		// Masking each byte with 0xff stops sign extension, so the byte 0xff reads as 255, not -1.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static byte[] shortToBytes(short n) {
		return new byte[] { (byte) (n >> 8), (byte) n };
	}

	public static short bytesToShort(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}
}
