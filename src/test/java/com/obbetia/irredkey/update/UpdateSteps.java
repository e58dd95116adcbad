package com.obbetia.irredkey.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.more.MoreUpdate;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.UpdateServer;

/** Steps the update tests share: open MoreUpdate on the stand-in, tap a row, answer yes. */
class UpdateSteps {

	static Activity openUpdate(UpdateServer server) {
		System.setProperty("irredkey.update.url", server.getUrl());
		return Robolectric.buildActivity(MoreUpdate.class).setup().get();
	}

	/** Runs the main looper until the managers' background work has answered. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	static void tapAndSayYes(Activity update, int row) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		update.findViewById(row).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
	}
}
