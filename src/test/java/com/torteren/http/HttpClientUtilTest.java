package com.torteren.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;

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
}
