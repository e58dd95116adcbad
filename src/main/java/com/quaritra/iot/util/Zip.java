package com.quaritra.iot.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Zip {

	public static byte[] unZip(byte[] bytes) throws IOException {
		// Null or empty input gives null, not an empty array, so callers must check.
		if ((bytes == null) || (bytes.length == 0)) {
			return null;
		}

		ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(bytes);
		GZIPInputStream GzipIS = new GZIPInputStream(byteArrayIS);

		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		byte[] arrayOfByte = new byte[512];
		while (true) {
			int i = arrayOfByte.length;
			// read returns -1 only at the end of the gzip stream. Corrupt data throws IOException
			// instead.
			int j = GzipIS.read(arrayOfByte, 0, i);
			if (j == -1) {
				byteArrayOS.flush();
				byteArrayOS.close();
				GzipIS.close();
				byteArrayOS.toByteArray();
				return byteArrayOS.toByteArray();
			}
			byteArrayOS.write(arrayOfByte, 0, j);
		}
	}

	public static byte[] zip(byte[] bytes) throws IOException {
		byte[] bs = null;
		if ((bytes == null) || (bytes.length == 0)) {
		} else {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			GZIPOutputStream localGZIPOutputStream = new GZIPOutputStream(
					localByteArrayOutputStream);
			localGZIPOutputStream.write(bytes);
			// close() writes the remaining deflated data and the gzip trailer, so it must come
			// before toByteArray or the result is cut short.
			localGZIPOutputStream.close();
			localByteArrayOutputStream.close();
			bs = localByteArrayOutputStream.toByteArray();
		}
		return bs;
	}
}
