/*
 * Runs the app-store logging API end to end. A local directory server maps the log service type to
 * a local log server, and the system property points the SDK at that directory. After appInit, a
 * page resume, a part click, a pause and appStop, the test waits for the three records to reach
 * the log server. It then checks the click record's fields, the device id sent in the directory
 * query and the analytics event. It also checks that the page and app duration records carry a
 * start, a stop and their difference, and that the difference is close to the time measured around
 * the calls.
 */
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
import java.util.HashMap;
import java.util.Map;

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
		// The directory answers lookups for LogPackImpl.SVC_TYPE with the log server's real port,
		// so records the SDK sends land in logServer.records.
		directory.servers.put(LogPackImpl.SVC_TYPE, "127.0.0.1:" + logServer.getPort());
		System.setProperty("logsdk.directory.url", directory.getUrl());
		Application app = RuntimeEnvironment.getApplication();

		// the README's order: no pause between appInit and pageResume; durations count from the calls
		long init = System.currentTimeMillis();
		LogAPIForAppStore.appInit(app, "mac1", "uid1", "2.0", "ch", "br", "mo");
		long resume = System.currentTimeMillis();
		LogAPIForAppStore.pageResume(app, "home");
		long before = System.currentTimeMillis();
		LogAPIForAppStore.partClick(app, "推荐", 3, "p7", "Top");
		Thread.sleep(500);
		long pause = System.currentTimeMillis();
		LogAPIForAppStore.pagePause(app, "home");
		long stop = System.currentTimeMillis();
		LogAPIForAppStore.appStop();
		// Records arrive asynchronously, so this polls up to 200 times at 50 ms, about ten
		// seconds, until the click, page and app records have come in.
		for (int i = 0; i < 200 && logServer.records.size() < 3; i++) {
			Thread.sleep(50);
		}
		// Records are keyed by the name in field 0, so a later record with the same name would
		// replace an earlier one.
		Map<String, String[]> got = new HashMap<String, String[]>();
		for (String[] r : logServer.records) {
			got.put(r[0], r);
		}

		String[] record = got.get("ASPartClick");
		assertEquals(Arrays.asList("ASPartClick", "mac1", "uid1", "2.0", "推荐", "3", "p7", "Top"),
				Arrays.asList(record).subList(0, 8));
		// Field 8 is the click time, taken inside partClick, so it can be no earlier than the time
		// read just before the call.
		assertTrue(Long.parseLong(record[8]) >= before);
		assertEquals(Arrays.asList("ch", "br", "mo"), Arrays.asList(record).subList(9, 12));
		assertEquals("mac1", directory.queries.get(0).get("deviceid"));
		assertTrue(MobclickAgent.CALLS.contains("onEvent RecommendClick {partId=p7, partIndex=3, partName=Top}"));

		// page and app durations: START rows in the timelong table, STOP sends start, stop and the time between
		String[] page = got.get("ASPageTimelong"), appRun = got.get("ASAppTimelong");
		assertEquals(Arrays.asList("ASPageTimelong", "mac1", "uid1", "2.0", "home"), Arrays.asList(page).subList(0, 5));
		assertEquals(Arrays.asList("ASAppTimelong", "appstore", "ch", "br", "mo"), Arrays.asList(appRun[0], appRun[4], appRun[9], appRun[10], appRun[11]));
		for (String[] r : new String[][] { page, appRun }) {
			assertEquals(Long.parseLong(r[6]) - Long.parseLong(r[5]), Long.parseLong(r[7]));
		}
		// The 100 ms margin absorbs the time the SDK calls themselves take, and the 500 ms sleep
		// keeps the page duration well above that margin.
		assertTrue(page[7], Math.abs(Long.parseLong(page[7]) - (pause - resume)) <= 100);
		assertTrue(appRun[7], Math.abs(Long.parseLong(appRun[7]) - (stop - init)) <= 100);
	}
}
