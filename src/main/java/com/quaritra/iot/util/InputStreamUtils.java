package com.quaritra.iot.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String InputStreamTOString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count;
		try {
			while ((count = in.read(data)) != -1) {
				out.write(data, 0, count);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
