package com.obbetia.logsdk.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obbetia.logsdk.appstore.LogAPIForAppStore;
import com.obbetia.logsdk.logpack.LogPackImpl;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.LogDirectoryServer;
import standin.LogServerStandIn;

/** The log SDK is a library: a plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkyAPIForAppStoreTest {

	@Test
	public void clickReachesTheLogServerTheDirectoryNames() throws Exception {
		LogServerStandIn logServer = new LogServerStandIn(0);
		LogDirectoryServer directory = new LogDirectoryServer(0);
		directory.servers.put(LogPackImpl.SVC_TYPE, "127.0.0.1:" + logServer.getPort());
		System.setProperty("logsdk.directory.url", directory.getUrl());
		Application app = RuntimeEnvironment.getApplication();

		SkyAPIForAppStore.Init(app, "mac1", "uid1", "2.0", "ch", "br", "mo");
		long before = System.currentTimeMillis();
		LogAPIForAppStore.partClick(app, "推荐", 3, "p7", "Top");
		for (int i = 0; i < 200 && logServer.records.isEmpty(); i++) {
			Thread.sleep(50);
		}

		String[] record = logServer.records.get(0);
		assertEquals(Arrays.asList("ASPartClick", "mac1", "uid1", "2.0", "推荐", "3", "p7", "Top"),
				Arrays.asList(record).subList(0, 8));
		assertTrue(Long.parseLong(record[8]) >= before);
		assertEquals(Arrays.asList("ch", "br", "mo"), Arrays.asList(record).subList(9, 12));
		assertEquals("mac1", directory.queries.get(0).get("deviceid"));
		assertTrue(MobclickAgent.CALLS.contains("onEvent RecommendClick {partId=p7, partIndex=3, partName=Top}"));
	}
}
