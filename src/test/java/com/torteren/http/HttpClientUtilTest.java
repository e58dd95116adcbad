/*
 * Tests the smarthome HTTP helpers under Robolectric with a bare Application. The first test lets
 * main post its sample client list to a local server, then sends one more list through get and
 * reads both back as parsed JSON. The second test answers with a 204 and no body, and checks that
 * HttpClient passes a failure message to its callback.
 */
package com.torteren.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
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
	public void mainPostsItsSampleClientListAndGetSendsOneToTheSmarthomeServer() throws Exception {
		VoicesmartServer server = new VoicesmartServer(0);
		try {
			System.setProperty("smarthome.url", server.url(VoicesmartServer.SMARTHOME_PATH));
			HttpClientUtil.main(new String[0]);
			VoicesmartServer.Request req = server.requests.get(0);
			assertEquals("盒子", req.json.get("deviceType").getAsString());
			// The sample nests the display name under keySet, then value, then the ok key.
			assertEquals("确定", req.json.getAsJsonObject("keySet").getAsJsonObject("value")
					.getAsJsonObject("ok").get("displayName").getAsString());
			assertEquals("ok", req.answer);
			assertEquals("ok", HttpClientUtil.get(server.url(VoicesmartServer.SMARTHOME_PATH),
					Arrays.<NameValuePair>asList(new BasicNameValuePair("clientList", "{\"deviceType\":\"电视\"}")), "utf-8"));
			assertEquals("电视", server.requests.get(1).json.get("deviceType").getAsString());
		} finally {
			System.clearProperty("smarthome.url");
			server.stop();
		}
	}

	@Test
	public void aReplyWithNoBodyReachesTheCallbackAsAFailure() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A length of -1 tells the JDK server to send no body at all.
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		server.start();
		try {
			final List<String> answers = new ArrayList<String>();
			// run() is called directly, so the request and the callback finish on this thread
			// before the assertion.
			new HttpClient("post", "tvkeyword", "{}", "http://127.0.0.1:" + server.getAddress().getPort() + "/",
					answers::add).run();
			// Exactly one answer arrives, and it is the failure text, not an empty body.
			assertEquals(Arrays.asList("服务器返回失败"), answers);
		} finally {
			server.stop(0);
		}
	}
}
