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
	public void clickAndDurationsReachTheLogServerTheDirectoryNames() throws Exception {
		LogServerStandIn logServer = new LogServerStandIn(0);
		LogDirectoryServer directory = new LogDirectoryServer(0);
		directory.servers.put(LogPackImpl.SVC_TYPE, "127.0.0.1:" + logServer.getPort());
		System.setProperty("logsdk.directory.url", directory.getUrl());
		Application app = RuntimeEnvironment.getApplication();

		LogAPIForAppStore.appInit(app, "mac1", "uid1", "2.0", "ch", "br", "mo");
		for (int i = 0; i < 200 && directory.queries.isEmpty(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(500); // appStart writes its START row on a thread of its own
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

		// page and app durations: START rows in the timelong table, STOP sends start, stop and the time between
		LogAPIForAppStore.pageResume(app, "home");
		Thread.sleep(300);
		LogAPIForAppStore.pagePause(app, "home");
		Thread.sleep(300);
		LogAPIForAppStore.appStop();
		for (int i = 0; i < 200 && logServer.records.size() < 3; i++) {
			Thread.sleep(50);
		}
		String[] page = logServer.records.get(1), appRun = logServer.records.get(2);
		assertEquals(Arrays.asList("ASPageTimelong", "mac1", "uid1", "2.0", "home"), Arrays.asList(page).subList(0, 5));
		assertEquals(Arrays.asList("ASAppTimelong", "appstore", "ch", "br", "mo"), Arrays.asList(appRun[0], appRun[4], appRun[9], appRun[10], appRun[11]));
		for (String[] r : new String[][] { page, appRun }) {
			assertEquals(Long.parseLong(r[6]) - Long.parseLong(r[5]), Long.parseLong(r[7]));
		}
		assertTrue(page[7] + " " + appRun[7], Long.parseLong(page[7]) > 0 && Long.parseLong(appRun[7]) > Long.parseLong(page[7]));
	}
}
