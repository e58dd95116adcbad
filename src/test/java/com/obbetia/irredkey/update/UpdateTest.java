/*
 * Tests the app update path of MoreUpdate against an UpdateServer on loopback. A newer version
 * downloads after the user confirms and is handed to the installer, a cut file resumes with a
 * Range request, an equal version shows the no-update toast, and with no network no request is
 * made.
 */
package com.obbetia.irredkey.update;

import static com.obbetia.irredkey.update.UpdateSteps.openUpdate;
import static com.obbetia.irredkey.update.UpdateSteps.tapAndSayYes;
import static com.obbetia.irredkey.update.UpdateSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ktqnk.jndf.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;

/** App update from MoreUpdate against the update server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Test
	public void newerAppDownloadsAfterYesAndACutDownloadResumes() throws Exception {
		byte[] apk = new byte[200000];
		// A fixed seed gives the same 200000-byte package on every run.
		new Random(7).nextBytes(apk);
		// Version 1.1 with the package, so an app update is offered.
		UpdateServer server = new UpdateServer(0, "1.1", apk, "1.0.0", new byte[0]);
		try {
			final Activity update = openUpdate(server);
			tapAndSayYes(update, R.id.more_update_software);
			// peek leaves the intent in place for getNextStartedActivity to take.
			waitFor(() -> shadowOf(update.getApplication()).peekNextStartedActivity() != null);
			Intent install = shadowOf(update.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The data path of the install intent is the downloaded file, which must match the
			// served bytes exactly.
			File file = new File(install.getData().getPath());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

			// Cut the file short: the next download asks only for the rest.
			RandomAccessFile part = new RandomAccessFile(file, "rw");
			// Truncating to 75000 bytes makes the file look like an interrupted download.
			part.setLength(75000);
			part.close();
			tapAndSayYes(update, R.id.more_update_software);
			waitFor(() -> shadowOf(update.getApplication()).peekNextStartedActivity() != null);
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// The second package request asks only for the bytes from 75000 on, and the file still
			// ends up equal to the full package.
			assertEquals(Arrays.asList("GET /update.json", "GET /app.apk", "GET /update.json",
					"GET /app.apk Range: bytes=75000-"), server.requests);
		} finally {
			server.stop();
		}
	}

	@Test
	public void nothingNewerShowsTheToastAndNoNetworkAsksNoServer() throws Exception {
		UpdateServer server = new UpdateServer(0, "1.0", new byte[0], "1.0.0", new byte[0]);
		try {
			Activity update = openUpdate(server);
			update.findViewById(R.id.more_update_software).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(update.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());

			// Clearing the active network makes both rows refuse before contacting the server.
			shadowOf((ConnectivityManager) update.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			update.findViewById(R.id.more_update_software).performClick();
			update.findViewById(R.id.more_update_irvalue).performClick();
			// The sleep plus idle lets any background work finish before the toast checks.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("请链接网络", ShadowToast.getTextOfLatestToast());
			// Three toasts in all: the no-update one and one for each refused tap.
			assertEquals(3, ShadowToast.shownToastCount());
			// Only the first check reached the server.
			assertEquals(1, server.requests.size());
		} finally {
			server.stop();
		}
	}
}
