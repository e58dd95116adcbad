package com.quaritra.iot.util;

import java.io.IOException;

public class Util {
	
	public static String decode(String raw) {
		byte[] bytes = Base64.decode(raw, 0);
		try {
			bytes = Zip.unZip(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Uses the platform default charset, as encode does. Returns null when the data is not
		// valid gzip, and "" for empty data, which unZip gives back as null.
		return bytes == null ? "" : new String(bytes);
	}
	
	public static String encode(String raw) {
        String s = null;
        try {
            s = Base64.encodeToString(Zip.zip(raw.getBytes()), 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

}
