/*
 * Checks TimelongHandler's duration bookkeeping on the SDK's SQLite store, which lives in the
 * application's files directory. A STOP for a module and name returns a record that holds the
 * latest START for that pair, the stop time and their difference. That START is consumed, so a
 * second STOP returns null, while STARTs of other names are kept.
 */
package com.obbetia.logsdk.sky;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The log SDK is a library: a plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimelongHandlerTest {

	@Test
	public void stopGivesTimeSinceLatestStartAndClearsThatModule() {
		LogSdkSqliteImpl.setPath(RuntimeEnvironment.getApplication().getFilesDir() + "/");
		TimelongHandler handler = TimelongHandler.getInstance(LogSdkSqliteImpl.getInstance());
		// With no START stored for the pair, STOP yields null.
		assertNull(handler.ModuleActionLog("Page", "home", "STOP", 500));

		handler.ModuleActionLog("Page", "home", "START", 1000);
		handler.ModuleActionLog("Page", "home", "START", 3000);
		handler.ModuleActionLog("Page", "other", "START", 2000);
		// Of the two home STARTs, 3000 is used, so 4500 - 3000 gives 1500. The 2000 start of other
		// is left alone.
		String[] stop = handler.ModuleActionLog("Page", "home", "STOP", 4500);
		// Field 7 is replaced by a fixed string so that the comparison does not depend on its
		// value.
		stop[7] = "now";
		assertArrayEquals(new String[] { SkyAPIForAppStore.MAC, SkyAPIForAppStore.UID, SkyAPIForAppStore.VERSION,
				"home", "3000", "4500", "1500", "now", SkyAPIForAppStore.CHANNEL, SkyAPIForAppStore.BRAND,
				SkyAPIForAppStore.MODEL }, stop);

		assertNull(handler.ModuleActionLog("Page", "home", "STOP", 5000));
		// The start of other survived the home STOP, so 2600 - 2000 gives 600.
		assertEquals("600", handler.ModuleActionLog("Page", "other", "STOP", 2600)[6]);
	}
}
