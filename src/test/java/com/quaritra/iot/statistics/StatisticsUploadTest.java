package com.quaritra.iot.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.quaritra.iot.Managers;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.data.sqlite.ManagerSqlite;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import standin.VoicesmartServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

	static VoicesmartServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Up before Robolectric starts the app, whose start posts the statistics.
		server = new VoicesmartServer(0);
		System.setProperty("voicesmart.stats.url", server.url(VoicesmartServer.VOICESMART_PATH));
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("voicesmart.stats.url");
		server.stop();
	}

	@Test
	public void appStartWithNetworkUploadsLaunchDownloadTimeAndDeviceUseAndOnlyOkClearsThem() throws Exception {
		// First start (Robolectric's) on a fresh save.db: only the launch goes up.
		JsonObject first = uploaded(1).json;
		assertEquals(1, first.getAsJsonArray("appUsed").size());
		assertFalse(first.has("appDownLoadedTime"));
		assertEquals(0, rows("appUsedCount"));
		// The user picks a TV as the type and brand screens do, and leaves the controller.
		ManagerSyncSelectInf manager = BaseApplication.getSyncSelectManager();
		manager.filterSelect(manager.getTypeList().get(0));
		manager.filterSelect(manager.getBrandList().get(0));
		manager.stop();
		drain();
		assertEquals(1, rows("deviceUsedCount"));

		restartApp();
		JsonObject second = uploaded(2).json;
		assertTrue(second.get("appDownLoadedTime").getAsLong() > 0);
		assertEquals(1, second.getAsJsonArray("appUsed").size());
		JsonObject used = second.getAsJsonArray("deviceUsed").get(0).getAsJsonObject();
		assertEquals("电视", used.get("type").getAsString());
		assertEquals(0, rows("appUsedCount") + rows("deviceUsedCount"));
		assertEquals(1, rows("appDownloadCount where status = 1 and ts = 0"));

		// A server that answers anything but "ok" leaves the records for the next start.
		System.setProperty("voicesmart.stats.url", server.url("/voicesmart/moved.php"));
		restartApp();
		VoicesmartServer.Request third = uploaded(3);
		assertTrue(third.fields.get("data").contains("appUsed"));
		assertFalse(third.answer.equals("ok"));
		assertEquals(1, rows("appUsedCount"));

		// Without a network nothing is sent and the launch is only counted.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		network.clearAllNetworks();
		network.setActiveNetworkInfo(null);
		restartApp();
		drain();
		assertEquals(3, server.requests.size());
		assertEquals(2, rows("appUsedCount"));
	}

	/** Waits for the n-th upload and for the app's handling of the answer. */
	private static VoicesmartServer.Request uploaded(int n) throws Exception {
		for (int i = 0; i < 100 && server.requests.size() < n; i++)
			Thread.sleep(100);
		drain();
		return server.requests.get(n - 1);
	}

	/** The upload, its result and stop() run on the one pool thread: a task queued now ends after them. */
	private static void drain() throws Exception {
		ThreadPoolExecutorManager.getInstance().submit(new Runnable() {
			public void run() {
			}
		}).get();
	}

	private static int rows(String table) {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("save.db").getPath(), null, 0);
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	/** A new app process: the SDK's singletons are gone, and the application starts again. */
	private static void restartApp() throws Exception {
		for (String name : new String[] { "ourInstance", "managerSyncSelectInf" })
			clear(Managers.class, name);
		clear(ManagerSqlite.class, "managerSqlite");
		RuntimeEnvironment.getApplication().onCreate();
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
