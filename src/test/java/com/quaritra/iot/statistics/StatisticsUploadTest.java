package com.quaritra.iot.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.quaritra.iot.Managers;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.data.sqlite.ManagerSqlite;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.VoicesmartServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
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
	public void appStartUploadsLaunchDownloadTimeAndDeviceUseAndOnlyOkClearsThem() throws Exception {
		// First start (Robolectric's) on a fresh save.db: only the launch goes up.
		JsonObject first = uploaded(1).json;
		assertEquals(1, first.getAsJsonArray("appUsed").size());
		assertFalse(first.has("appDownLoadedTime"));
		assertEquals(0, rows("appUsedCount"));

		restartApp();
		JsonObject second = uploaded(2).json;
		assertTrue(second.get("appDownLoadedTime").getAsLong() > 0);
		assertEquals(1, second.getAsJsonArray("appUsed").size());
		assertEquals(0, rows("appUsedCount"));
		assertEquals(1, rows("appDownloadCount where status = 1 and ts = 0"));

		// A server that answers anything but "ok" leaves the records for the next start.
		System.setProperty("voicesmart.stats.url", server.url("/voicesmart/moved.php"));
		restartApp();
		VoicesmartServer.Request third = uploaded(3);
		assertTrue(third.fields.get("data").contains("appUsed"));
		assertFalse(third.answer.equals("ok"));
		assertEquals(1, rows("appUsedCount"));
	}

	/** Waits for the n-th upload and for the app's handling of the answer. */
	private static VoicesmartServer.Request uploaded(int n) throws Exception {
		for (int i = 0; i < 100 && server.requests.size() < n; i++)
			Thread.sleep(100);
		// The upload and its result run on the one pool thread: an empty task queued now ends after them.
		ThreadPoolExecutorManager.getInstance().submit(new Runnable() {
			public void run() {
			}
		}).get();
		return server.requests.get(n - 1);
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
