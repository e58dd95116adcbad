/*
 * Asks a log directory service for the address of a log server. getServer builds a GET query from
 * the parameters, reads the first line of the reply and returns it trimmed; any failure gives
 * null. The directory address comes from the system property logsdk.directory.url, or a built-in
 * default when that property is not set. getInstance hands out one shared, lazily created
 * instance.
 */
package com.obbetia.logsdk.logpack;

import com.obbetia.logsdk.logger.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向日志目录服务器查询日志服务器地址
 */
public class LogServer {

	private static LogServer instance = null;

	public static synchronized LogServer getInstance() {
		if (instance == null)
			instance = new LogServer();
		return instance;
	}

	/**
	 * @return 日志服务器 "host:port"，查询失败时为null
	 */
	public String getServer(LogServerParams params) {
		String url = System.getProperty("logsdk.directory.url", "http://log.example/logdir");
		try {
			// cmd and token go into the query unencoded, while the other three values are
			// URL-encoded. enc turns a null value into the text "null".
			String query = "cmd=" + params.getCmd() + "&svctype=" + enc(params.getSvctype()) + "&deviceid="
					+ enc(params.getDeviceid()) + "&ver=" + enc(params.getVer()) + "&token=" + params.getToken();
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String line = in.readLine();
				in.close();
				// An empty reply gives null, and spaces around the address are dropped.
				return line == null ? null : line.trim();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Logger.e("shenshu", "get log server error: " + e);
			return null;
		}
	}

	private static String enc(String value) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
