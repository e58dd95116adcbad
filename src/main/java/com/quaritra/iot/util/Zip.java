/*
 * Compresses and decompresses byte arrays in gzip format. On both sides, null stands for empty
 * input.
 */
package com.quaritra.iot.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Zip {

	public static byte[] unZip(byte[] bytes) throws IOException {
		if ((bytes == null) || (bytes.length == 0)) {
			return null;
		}

		ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(bytes);
		// The constructor reads the gzip header, so data that is not gzip fails here with an
		// IOException.
		GZIPInputStream gzipIS = new GZIPInputStream(byteArrayIS);

		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		while (true) {
			int count = gzipIS.read(buffer, 0, buffer.length);
			if (count == -1) {
				byteArrayOS.flush();
				byteArrayOS.close();
				gzipIS.close();
				return byteArrayOS.toByteArray();
			}
			byteArrayOS.write(buffer, 0, count);
		}
	}

	public static byte[] zip(byte[] bytes) throws IOException {
		byte[] bs = null;
		if ((bytes == null) || (bytes.length == 0)) {
		} else {
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			GZIPOutputStream gzipOS = new GZIPOutputStream(
					byteArrayOS);
			gzipOS.write(bytes);
			// Closing the gzip stream writes its trailer, so it must come before toByteArray or
			// the output is cut short.
			gzipOS.close();
			byteArrayOS.close();
			bs = byteArrayOS.toByteArray();
		}
		return bs;
	}
}
