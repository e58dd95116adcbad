/*
 * Checks what MyApplication.onCreate installs: CrashHandler as the default uncaught-exception
 * handler, which writes a report into the files directory and passes the throwable on to the
 * previous handler. It then drives setLogScreenOrientation from the stored orientation preference.
 */
package com.obbetia.irredkey.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.obbetia.irredkey.constant.L.ScreenOrientation;
import com.obbetia.irredkey.constant.L.SharePref;
import com.quaritra.WaveIR.SavedDeviceList;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What MyApplication sets up when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startSetsCrashHandlerPreferencesAndOrientation() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// An uncaught exception is written to a crash report, then handed to the earlier handler.
		final Throwable[] handedOn = new Throwable[1];
		// Set before onCreate so that this lambda is the earlier handler CrashHandler must forward
		// to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		app.onCreate();
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
		thread.start();
		// join returns only after the thread has died, so the handler has run before the checks.
		thread.join();
		assertEquals("boom", handedOn[0].getMessage());
		File[] reports = app.getFilesDir().listFiles();
		// The crash left one report file, holding the class and message of the exception.
		assertEquals(1, reports.length);
		assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("IllegalStateException: boom"));

		// Orientation follows the shared preference; reverse also turns auto-rotate on.
		Activity activity = Robolectric.buildActivity(SavedDeviceList.class).setup().get();
		MyApplication.setLogScreenOrientation(activity);
		// With no saved preference the orientation is portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Auto-rotate starts off so that the reverse case is seen turning it on.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		MyApplication.getShareData().saveSharedPreferencesInt(SharePref.LOG_SCREEN_ORIENTATION, ScreenOrientation.REVERSE);
		MyApplication.setLogScreenOrientation(activity);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		// Reading the value back from the LOG_SHARE_PREFERENCE file shows that getShareData stores
		// it there.
		assertEquals(ScreenOrientation.REVERSE, app.getSharedPreferences(SharePref.LOG_SHARE_PREFERENCE, 0)
				.getInt(SharePref.LOG_SCREEN_ORIENTATION, 0));
	}
}
