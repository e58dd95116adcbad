/*
 * Decodes a Base64 string into one number per run of same-signed bytes. Spirt2Raw and
 * Spirt2RawNormal share the same run-splitting loop and differ only in scale and output type.
 */
package com.quaritra.iot.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class DataConvert {
	
	/**
	 * Spirt数据格式转raw类型
	 */
	public static final short[] Spirt2Raw(String data) {
		List<Short> ret = new LinkedList<Short>();
		byte[] bytes = Base64.decode(data, 0);
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		// Each outer pass builds one value. Zero bytes are skipped within a run, so a tail made
		// only of zeros still yields a 0.
		while (buffer.hasRemaining()) {
			int polar = -1; // 0 正数 1 负数
			int value = 0;
			do {
				int part = buffer.get();
				if (part != 0) {
					if (polar == -1) {
						if (part > 0) {
							polar = 0;
						} else {
							polar = 1;
						}
						// A negative byte adds part + 128, so -5 adds 123 and a sum never goes
						// negative. For example, bytes 10, 20, -5, -1 give 30 and then 250.
						value += part + (polar == 0 ? 0 : 128);
					} else {
						if (!(part > 0 && polar == 1) && !(part < 0 && polar == 0)) {
							value += part + (polar == 0 ? 0 : 128);
						} else {
							((Buffer) buffer).position(buffer.position() - 1);
							break; // 当前的位数是其它正负数据的
						}
					}
				}
			} while (buffer.hasRemaining());
			// 16 * 0.0625 is 1, so val equals value. The short cast keeps only the low 16 bits, so
			// sums over 32767 wrap.
			int val = (int) (value * 16 * 0.0625);
			ret.add((short) val);
		}
		short[] shorts = new short[ret.size()];
		int index = 0;
		for (short aShort : ret) {
			shorts[index] = aShort;
			index++;
		}
		return shorts;
	}
	
	/**
	 * Spirt数据格式转raw类型
	 */
	public static final int[] Spirt2RawNormal(String data) {
		List<Integer> ret = new LinkedList<Integer>();
		byte[] bytes = Base64.decode(data, 0);
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		while (buffer.hasRemaining()) {
			int polar = -1; // 0 正数 1 负数
			int value = 0;
			do {
				int part = buffer.get();
				if (part != 0) {
					if (polar == -1) {
						if (part > 0) {
							polar = 0;
						} else {
							polar = 1;
						}
						value += part + (polar == 0 ? 0 : 128);
					} else {
						if (!(part > 0 && polar == 1) && !(part < 0 && polar == 0)) {
							value += part + (polar == 0 ? 0 : 128);
						} else {
							((Buffer) buffer).position(buffer.position() - 1);
							break; // 当前的位数是其它正负数据的
						}
					}
				}
			} while (buffer.hasRemaining());
			// The net factor is 16, so a run summing to 30 becomes 480.
			int val = (int) (value * 16 * 16 * 0.0625);	// 放大16倍
			ret.add(val);
		}
		int[] ints = new int[ret.size()];
		int index = 0;
		for (int anInt : ret) {
			ints[index] = anInt;
			index++;
		}
		return ints;
	}

	public static long Test() {
		return 100;
	}
	
	public static void main(String[] args) {
		System.currentTimeMillis();
	}

}
