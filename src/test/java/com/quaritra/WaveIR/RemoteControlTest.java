/*
 * Drives the remote-control app's activities in Robolectric against its real application, ir.db
 * and assets. It covers screen routing, saved devices, brand and code choice, air-conditioner
 * states, pulse patterns handed to the audio transmitter, persistence across a simulated restart,
 * and voice commands. Before each test, setup waits for pending SDK work, resets the SDK's static
 * singletons by reflection and runs the application's onCreate again. Helpers open activities,
 * follow the intents they start, and read, tap or long-press list rows by display name, so each
 * test follows a user's path through the screens.
 */
package com.quaritra.WaveIR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaritra.iot.Managers;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.voice.VoiceData;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.data.air.DeviceAir;
import com.quaritra.iot.data.sqlite.LocalStoreManager;
import com.quaritra.iot.data.sqlite.ManagerSqlite;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;
import com.quaritra.iot.transmitter.TransmitBase;
import com.quaritra.iot.transmitter.wave.GenWave;
import com.quaritra.iot.transmitter.wave.WaveEngineThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The remote screens and the voice call on the real application, ir.db and assets. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

	/**
	 * One Application object serves the whole test, and restart calls its onCreate again instead
	 * of making a new one.
	 */
	private Application app;

	@Before
	public void startProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// AudioJack.written is static and is filled from the transmitter thread, so it is emptied
		// before each test so that index 0 is this test's first frame.
		AudioJack.written.clear();
		// No network: the statistics upload stays out of these tests.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		restart();
	}

	/** What a new process gives: the SDK's singletons gone, the application created again. */
	private void restart() throws Exception {
		// Waiting up to ten seconds for an empty task on the SDK's pool lets background work
		// submitted earlier settle before the singletons it uses are reset. If the task does not
		// finish in time, Future.get throws a TimeoutException and the test fails.
		ThreadPoolExecutorManager.getInstance().submit(() -> { }).get(10, TimeUnit.SECONDS);
		set(Managers.class, "ourInstance", null);
		set(Managers.class, "managerSyncSelectInf", null);
		set(ManagerSqlite.class, "managerSqlite", null);
		set(LocalStoreManager.class, "lastSelectDeviceID", null);
		set(TransmitBase.class, "transmit", null);
		set(TransmitBase.class, "hasOriginalTransmit", null);
		// deviceList is emptied in place rather than set to null, so the field keeps the same list
		// object.
		Field list = LocalStoreManager.class.getDeclaredField("deviceList");
		list.setAccessible(true);
		((List<?>) list.get(null)).clear();
		// Running onCreate again rebuilds the cleared singletons from what the app saved, and the
		// restart test relies on this.
		app.onCreate();
	}

	/**
	 * Only static fields can be set this way, because the target passed to f.set is null.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private <A extends Activity> A open(Class<A> c) {
		// setup drives the activity through create, start and resume to a visible state before it
		// is returned.
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Starts what the activity started, as Android would, and returns it. */
	private Activity next(Activity from, Class<?> expected) throws Exception {
		// Takes the oldest intent the activity started. If none was started, intent is null and
		// getComponent fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The same intent is passed on so that its extras reach the new activity.
		return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
	}

	private static ListView listOf(Activity a) {
		// Screens that are not a ListActivity must have a ListView as the first child of the
		// content frame, or the cast fails.
		return a instanceof ListActivity ? ((ListActivity) a).getListView()
				: (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> rows(Activity a) {
		ListView lv = listOf(a);
		List<String> rows = new ArrayList<String>();
		// Every adapter item must implement Displayable, since rows are named and matched by
		// display name.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			rows.add(((Displayable) lv.getAdapter().getItem(i)).getDisplayName());
		return rows;
	}

	private static void tap(Activity a, String row) {
		// When two rows share a display name, the first one is tapped.
		int pos = rows(a).indexOf(row);
		listOf(a).performItemClick(null, pos, pos);
		// Runs what the click posted to the main looper, so its effects are in place when tap
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void longPress(Activity a, String row) {
		int pos = rows(a).indexOf(row);
		ListView lv = listOf(a);
		// The listener is called directly with a null view, and the looper is not idled
		// afterwards.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, pos);
	}

	/** Adds a device as a user does: type list, then brand list; returns the controller opened. */
	private Activity add(String type, String brand) throws Exception {
		Activity types = open(TypeActvity.class);
		tap(types, type);
		Activity brands = next(types, BrandActivity.class);
		tap(brands, brand);
		// Picking a brand finishes both picker screens and leaves only the controller started.
		assertTrue(types.isFinishing() && brands.isFinishing());
		return next(brands, ControllerActivity.class);
	}

	private static List<String> saved() {
		List<String> names = new ArrayList<String>();
		// Reads the select manager's saved list, not a screen, so it shows what is stored.
		for (DeviceInf d : BaseApplication.getSyncSelectManager().getSaveDeviceList())
			names.add(d.getDisplayName());
		return names;
	}

	@Test
	public void startRoutesToListOrController() throws Exception {
		Activity main = open(MainActivity.class);
		// MainActivity only routes. It finishes at once, then opens the saved list while nothing
		// is saved, and the controller once a device exists.
		assertTrue(main.isFinishing());
		next(main, SavedDeviceList.class);
		add("电视", "Sony");
		main = open(MainActivity.class);
		next(main, ControllerActivity.class);
	}

	@Test
	public void savedDevicesListSelectAddRemove() throws Exception {
		Activity list = open(SavedDeviceList.class);
		assertEquals(0, rows(list).size());
		// On the empty list, menu item 0 opens the type picker.
		shadowOf(list).clickMenuItem(0);
		next(list, TypeActvity.class);
		add("电视", "Sony");
		add("机顶盒", "Huawei");
		list = open(SavedDeviceList.class);
		assertEquals(Arrays.asList("Sony电视", "Huawei机顶盒"), rows(list));
		tap(list, "Sony电视");
		// Tapping a row makes that device current and opens its controller.
		assertEquals("Sony电视", BaseApplication.getSyncSelectManager().getDevice().getDisplayName());
		next(list, ControllerActivity.class);
		longPress(list, "Sony电视");
		assertEquals(Arrays.asList("Huawei机顶盒"), rows(list));
		// Removing the current device makes the first remaining one current.
		assertEquals("Huawei机顶盒", BaseApplication.getSyncSelectManager().getDevice().getDisplayName());
	}

	@Test
	public void typesFromIrDbFilterBrands() throws Exception {
		Activity types = open(TypeActvity.class);
		assertEquals(Arrays.asList("电视", "机顶盒", "空调", "风扇", "DVD"), rows(types));
		tap(types, "空调");
		// Picking a type shows only the brands that ir.db lists for it.
		assertEquals(Arrays.asList("Midea", "Gree"), rows(next(types, BrandActivity.class)));
	}

	@Test
	public void brandPicksFirstUnsavedCodeAndLongPressDeletesBrand() throws Exception {
		add("电视", "Sony");
		// The same type and brand added again gets the first code not yet saved, so the second
		// device is named with the suffix 1.
		Activity controller = add("电视", "Sony");
		assertEquals("Sony电视1", controller.getTitle());
		assertEquals(Arrays.asList("Sony电视", "Sony电视1"), saved());

		Activity types = open(TypeActvity.class);
		tap(types, "电视");
		Activity brands = next(types, BrandActivity.class);
		longPress(brands, "Samsung");
		assertEquals(Arrays.asList("Sony"), rows(brands));
		// The file is opened read-only so that the checks see what the long-press wrote to ir.db.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ir.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The database keys types by the code tv, not by the name shown on screen.
		Cursor c = db.rawQuery("select brand from deviceTypeBrand where type = ?", new String[] { "tv" });
		assertEquals(1, c.getCount());
		// The brand's own code row goes, the others stay.
		assertEquals(0, db.rawQuery("select id from KeyValue where id = 1011", null).getCount());
		assertEquals(9, db.rawQuery("select id from KeyValue", null).getCount());
		db.close();
	}

	@Test
	public void controllerShowsKeysAndMenu() throws Exception {
		Activity controller = add("电视", "Sony");
		assertEquals("Sony电视", controller.getTitle());
		assertEquals(Arrays.asList("开关", "静音", "频道+", "频道-", "音量+", "音量-"), rows(controller));
		tap(controller, "开关");
		// A key tap sends a code but starts no activity, and shadowOf(app) would see any activity
		// that was started.
		assertNull(shadowOf(app).getNextStartedActivity());
		// On the controller, menu item 0 opens the saved list and item 1 opens the change screen.
		shadowOf(controller).clickMenuItem(0);
		next(controller, SavedDeviceList.class);
		shadowOf(controller).clickMenuItem(1);
		next(controller, ChangeActvity.class);
	}

	@Test
	public void changeStepsAndSelectReplacesSavedDevice() throws Exception {
		add("电视", "Sony");
		// Opened from the controller as Android does: the controller stops after the change screen starts.
		ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class).setup();
		shadowOf(controller.get()).clickMenuItem(1);
		// Pausing before the change screen starts and stopping afterwards follows Android's order,
		// so the controller's pause and stop handling runs as it would on a device.
		Activity change = next(controller.pause().get(), ChangeActvity.class);
		controller.stop();
		// Titles read as name, code index and code count. Menu 0 steps forward and wraps from 2/3
		// to 0/3, menu 1 steps back, and menu 2 selects the shown code in place of the saved
		// device.
		assertEquals("Sony电视1 1/3", change.getTitle());
		shadowOf(change).clickMenuItem(0);
		assertEquals("Sony电视2 2/3", change.getTitle());
		shadowOf(change).clickMenuItem(0);
		assertEquals("Sony电视 0/3", change.getTitle());
		shadowOf(change).clickMenuItem(1);
		assertEquals("Sony电视2 2/3", change.getTitle());
		tap(change, "音量+");
		shadowOf(change).clickMenuItem(2);
		assertTrue(change.isFinishing());
		assertEquals(Arrays.asList("Sony电视2"), saved());
		assertEquals("Sony电视2", BaseApplication.getSyncSelectManager().getDevice().getDisplayName());

		// Selecting a code saved at another row makes that row current.
		add("电视", "Sony");
		// The change screen opens one code past the current one, as at 1/3 above. For the newly
		// added code-0 device, one step reaches code 2, which is already saved at row 0, so
		// selecting it drops the new row and makes row 0 current.
		change = open(ChangeActvity.class);
		shadowOf(change).clickMenuItem(0);
		shadowOf(change).clickMenuItem(2);
		assertEquals(Arrays.asList("Sony电视2"), saved());
		assertEquals(0, BaseApplication.getSyncSelectManager().getDevicePosition());
	}

	private static FeatureStatableInf feature(Activity a, int row) {
		return (FeatureStatableInf) listOf(a).getAdapter().getItem(row);
	}

	private static String status(Activity a, int row) {
		return String.valueOf(feature(a, row).getCurrentStatus());
	}

	@Test
	public void airConditionerFromOutJson() throws Exception {
		Activity air = open(AirConditionActivity.class);
		assertEquals(Arrays.asList("开关", "模式", "温度"), rows(air));
		FeatureStatableInf power = feature(air, 0), mode = feature(air, 1), temp = feature(air, 2);
		// The device starts OFF, and after the power toggle getData holds a non-empty code.
		assertEquals("OFF", status(air, 0));
		tap(air, "开关");
		assertEquals("ON", status(air, 0));
		assertTrue(((short[]) power.getData()).length > 0);
		// Each mode that sets a temperature steps through its own 16-30 codes; dehumidify and air have none.
		List<String> degrees = new ArrayList<String>();
		for (int t = 16; t <= 30; t++)
			degrees.add(String.valueOf(t));
		// Modes cycle in this order, each tap on the mode row moving to the next one. Fifteen taps
		// on the temperature row go through 16 to 30, and each gives a distinct code.
		for (String m : new String[] { "auto", "dehumidify", "air", "heat", "cool" }) {
			assertEquals(m, status(air, 1));
			assertEquals(!m.equals("dehumidify") && !m.equals("air"), temp.isToggleAble());
			if (temp.isToggleAble()) {
				assertEquals(degrees, Arrays.asList(temp.getStatuses()));
				// The codes are compared as strings from Arrays.toString, so the set counts
				// distinct codes.
				java.util.Set<String> codes = new java.util.HashSet<String>();
				for (int t = 0; t < 15; t++) {
					tap(air, "温度");
					codes.add(Arrays.toString((short[]) temp.getData()));
				}
				assertEquals(15, codes.size());
				assertNotEquals(Arrays.toString((short[]) mode.getData()), Arrays.toString((short[]) temp.getData()));
			}
			tap(air, "模式");
		}
	}

	@Test
	public void combinedWaveDeviceFromMideaJson() throws Exception {
		// Each of the three rows is tapped once and must change its status. The frame for each is
		// recorded after its tap.
		Activity air = open(AirActivity.class);
		assertEquals(Arrays.asList("开关", "模式", "温度"), rows(air));
		List<String> frames = new ArrayList<String>();
		for (int row = 0; row < 3; row++) {
			String before = status(air, row);
			tap(air, rows(air).get(row));
			assertNotEquals(before, status(air, row));
			frames.add(Arrays.toString((short[]) feature(air, row).getData()));
		}
		assertEquals(Arrays.asList("ON", "制冷", "27"), Arrays.asList(status(air, 0), status(air, 1), status(air, 2)));
		// Each change rebuilds the whole frame.
		assertEquals(3, new java.util.HashSet<String>(frames).size());
	}

	@Test
	@Config(shadows = AudioJack.class)
	public void keyTapHandsPulsePatternToTransmitter() throws Exception {
		// The default transmitter here is the wave engine thread, which writes to AudioTrack, and
		// AudioJack captures those writes.
		assertEquals(WaveEngineThread.class, TransmitBase.getTransmit(app).getClass());
		Activity controller = add("电视", "Sony");
		// toggle returns the first key's pattern without sending it. The tap below is what sends
		// it.
		short[] pattern = (short[]) ((FeatureInf) listOf(controller).getAdapter().getItem(0)).toggle();
		// The NEC leader of the code in ir.db, in 16 us units.
		assertEquals(562, pattern[0]);
		assertEquals(281, pattern[1]);
		tap(controller, "开关");
		// waitFor returns after five seconds even with nothing written, so if no frame came,
		// get(0) below is what fails.
		AudioJack.waitFor(1);
		// The samples written are the pattern converted by GenWave.normalChangeToForAll.
		assertArrayEquals(GenWave.normalChangeToForAll(pattern), AudioJack.written.get(0));
	}

	@Test
	public void savedDevicesChoiceAndStatisticsSurviveRestart() throws Exception {
		add("电视", "Sony");
		add("空调", "Midea");
		Activity list = open(SavedDeviceList.class);
		tap(list, "Sony电视");
		ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class).setup();
		tap(controller.get(), "静音");
		// The controller is stopped twice on purpose.
		controller.pause().stop().restart().stop();
		// Launches are counted before the restart, because its onCreate adds one appUsedCount row.
		int launches = count("appUsedCount");
		restart();
		assertEquals(launches + 1, count("appUsedCount"));
		// Three picks (two added, one from the list), each kept once however often screens stop.
		assertEquals(3, count("deviceUsedCount"));
		assertEquals(Arrays.asList("Sony电视", "Midea空调"), saved());
		Activity shown = next(open(MainActivity.class), ControllerActivity.class);
		assertEquals("Sony电视", shown.getTitle());
		assertEquals("静音", rows(shown).get(1));

		// The current device removed from the list opened directly: after a restart the first saved one is current.
		restart();
		// The list is opened directly, and Sony电视 is still current from the earlier tap when it is
		// removed.
		longPress(open(SavedDeviceList.class), "Sony电视");
		restart();
		assertEquals(0, BaseApplication.getSyncSelectManager().getDevicePosition());
		assertEquals("Midea空调", next(open(MainActivity.class), ControllerActivity.class).getTitle());
	}

	@Test
	@Config(shadows = AudioJack.class)
	public void voiceDataPowersOnBeforeSettingAFeature() throws Exception {
		add("空调", "Gree");
		// Feature 10 of this device is the power feature checked below.
		FeatureStatableInf power = (FeatureStatableInf) BaseApplication.getSyncSelectManager().getDevice().getFeature(10);
		assertEquals("OFF", String.valueOf(power.getCurrentStatus()));
		VoiceData data = new VoiceData();
		data.type = "空调";
		data.feature = "41";
		data.value = "heat";
		// The voice data names the type, the feature and the value as strings, and is handled with
		// the device still off.
		assertEquals(OperateResult.OK, BaseApplication.getSyncSelectManager().OnVoiceData(data));
		assertEquals("ON", String.valueOf(power.getCurrentStatus()));
		AudioJack.waitFor(2);
		// The power-on code of out.json goes out before the mode code.
		short[] on = (short[]) DeviceAir.toDeviceAir(app.getAssets().open("out.json")).getFeatures().get(0).toggleIndex(1);
		assertArrayEquals(GenWave.normalChangeToForAll(on), AudioJack.written.get(0));
		// Exactly two frames were written: power first, then the mode.
		assertEquals(2, AudioJack.written.size());
	}

	private int count(String table) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("save.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Counts the rows of the named table in save.db. It is only called with fixed table names.
		int n = db.rawQuery("select * from " + table, null).getCount();
		db.close();
		return n;
	}
}
