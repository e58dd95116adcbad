/*
 * End-to-end test of the IR data update started from MoreUpdate. It copies the bundled ir.db, adds
 * a TV brand to the copy, serves that copy from an UpdateServer as newer data, and checks that the
 * brand list shows the new brand only after the user confirms. A second tap must then report
 * nothing newer.
 */
package com.obbetia.irredkey.update;

import static com.obbetia.irredkey.update.UpdateSteps.openUpdate;
import static com.obbetia.irredkey.update.UpdateSteps.tapAndSayYes;
import static com.obbetia.irredkey.update.UpdateSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ktqnk.jndf.R;
import com.quaritra.WaveIR.BrandActivity;
import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;

/** IR data update from MoreUpdate: the brand list then comes from the downloaded database. */
@RunWith(RobolectricTestRunner.class)
public class IrDataUpdateTest {

	@Test
	public void newerIrDataReplacesWhatTheBrandListShows() throws Exception {
		// The newer data: the bundled ir.db with one more TV brand.
		File newer = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newer.db");
		Files.copy(RuntimeEnvironment.getApplication().getAssets().open("databases/ir.db"), newer.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(newer.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Clones every row of an existing brand under a new name, so the new brand carries the
		// same codes.
		db.execSQL("insert into deviceTypeBrand (type, brand, length, data) select type, ?, length, data"
				+ " from deviceTypeBrand where brand = ?", new Object[] { "Newbrand", "Sony" });
		db.close();
		// App version 1.0 with an empty file, and IR data version 1.0.1 whose content is the
		// changed database.
		UpdateServer server = new UpdateServer(0, "1.0", new byte[0], "1.0.1", Files.readAllBytes(newer.toPath()));
		try {
			ManagerSyncSelectInf manager = BaseApplication.getSyncSelectManager();
			// Selects the first type, whose brands brands() lists; the new brand must be absent
			// before the update.
			manager.filterSelect(manager.getTypeList().get(0));
			assertFalse(brands().contains("Newbrand"));

			Activity update = openUpdate(server);
			tapAndSayYes(update, R.id.more_update_irvalue);
			// Waits for the success toast, shown once the download and replacement are done.
			waitFor(() -> update.getString(R.string.soft_update_ok).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(brands().toString(), brands().contains("Newbrand"));

			// The new data counts as installed: nothing newer now.
			update.findViewById(R.id.more_update_irvalue).performClick();
			waitFor(() -> update.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast()));
			// Only three requests reach the server, so the second check downloads nothing.
			assertEquals(3, server.requests.size());
		} finally {
			server.stop();
		}
	}

	/**
	 * Builds a fresh BrandActivity and reads the display names from the adapter of the ListView
	 * that is the first child of its content.
	 */
	private static List<String> brands() {
		Activity brand = Robolectric.buildActivity(BrandActivity.class).setup().get();
		ListAdapter adapter = ((ListView) ((ViewGroup) brand.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Displayable) adapter.getItem(i)).getDisplayName());
		}
		return names;
	}
}
