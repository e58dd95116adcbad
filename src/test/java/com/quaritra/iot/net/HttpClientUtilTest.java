/*
 * Runs HttpClientUtil against a local server started on any free port (port 0). post and get with
 * the same two parameters both return the server's "ok", a bare get returns "error", and an
 * unreachable port returns null. main, pointed at the server through a system property, then
 * uploads its built-in sample.
 */
package com.quaritra.iot.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.VoicesmartServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain HTTP helper: no app start needed
public class HttpClientUtilTest {

	@Test
	public void getPostAndTheSampleMainReachTheStatisticsServer() throws Exception {
		VoicesmartServer server = new VoicesmartServer(0);
		try {
			String url = server.url(VoicesmartServer.VOICESMART_PATH);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("voicesmatr_userdatastatistics", "true"));
			params.add(new BasicNameValuePair("data", "{\"deviceUsed\":[{\"brand\":\"美的 A&B\",\"type\":\"空调\"}]}"));
			assertEquals("ok", HttpClientUtil.post(url, params));
			assertEquals("ok", HttpClientUtil.get(url, params, "utf-8"));
			// Request 1 is the get; its brand, which holds a space and an ampersand, arrives
			// intact after URL encoding.
			assertEquals("美的 A&B", server.requests.get(1).json.getAsJsonArray("deviceUsed")
					.get(0).getAsJsonObject().get("brand").getAsString());
			assertEquals("error", HttpClientUtil.get(url));
			assertNull(HttpClientUtil.get("http://127.0.0.1:1/voicesmart/index.php"));

			System.setProperty("voicesmart.stats.url", url);
			HttpClientUtil.main(new String[0]);
			// Index 3 comes after the post, the get with parameters and the bare get.
			VoicesmartServer.Request sample = server.requests.get(3);
			assertEquals(19, sample.json.getAsJsonArray("deviceUsed").size());
			assertEquals("ok", sample.answer);
		} finally {
			// Cleared in finally so a failed assertion cannot leak the property or the open port
			// into later tests.
			System.clearProperty("voicesmart.stats.url");
			server.stop();
		}
	}
}
