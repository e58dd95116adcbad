/*
 * One Robolectric test builds the custom item views, the background helper and the float window,
 * then runs the remote fragment base through vibration and key detection. The float window is
 * tracked through the shadow window manager, so it is checked by views being added and removed.
 * Key vibration and the chosen device come from shared application state that is set just before
 * the fragment is added.
 */
package com.obbetia.irredkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.views.MoreItemViewBtn;
import com.obbetia.irredkey.activity.views.MoreItemViewBtnUpdate;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.constant.L.ButtonVibrate;
import com.obbetia.irredkey.constant.L.KeyValue;
import com.obbetia.irredkey.constant.L.SharePref;
import com.obbetia.irredkey.verdy.remotesetting.MyFloatWindow;
import com.obbetia.irredkey.verdy.remotesetting.MyFragment;
import com.obbetia.irredkey.verdy.remotesetting.MyGetResource;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The item views, float window, background helper and remote fragment base as built. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * Minimal subclass whose initBackgroundResource does nothing, so only the behaviour of the
	 * base fragment is exercised.
	 */
	public static class KeysFragment extends MyFragment {
		@Override
		public void initBackgroundResource() {
		}
	}

	@Test
	public void viewsBuildFromTheirLayoutsAndTheFragmentVibratesAndChecksKeys() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoreItemViewBtn btn = new MoreItemViewBtn(activity, Robolectric.buildAttributeSet().build());
		btn.setSkipImageResource(R.drawable.enter);
		// Only checks that construction inflates without throwing.
		new MoreItemViewBtnUpdate(activity, Robolectric.buildAttributeSet().build());

		View bg = new View(activity);
		new MyGetResource(activity).setResource(bg, R.drawable.help_add);
		// A decoded bitmap of positive width shows the helper set a real BitmapDrawable
		// background.
		assertTrue(((BitmapDrawable) bg.getBackground()).getBitmap().getWidth() > 0);

		// The float window shows its text until OK or Back takes it away.
		ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		// Counts existing windows so the float window is found at the next index, and its removal
		// shows as the count coming back.
		int windows = wm.getViews().size();
		new MyFloatWindow(activity, "No IR transmitter");
		View window = wm.getViews().get(windows);
		assertEquals("No IR transmitter", ((TextView) window.findViewById(R.id.textView_info)).getText().toString());
		window.findViewById(R.id.button_ok).performClick();
		// Clicking OK removes the window again.
		assertEquals(windows, wm.getViews().size());
		// As on a phone that the user touches: only views focusable in touch mode take focus.
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		new MyFloatWindow(activity, "No IR transmitter");
		// Idles the main looper so anything the window posted runs before the Back key is
		// dispatched.
		shadowOf(Looper.getMainLooper()).idle();
		// Back, dispatched to the root view of the window, must remove it as well.
		wm.getViews().get(windows).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(windows, wm.getViews().size());

		// With key vibration on and a TV chosen, the fragment vibrates and marks the keys the TV lacks.
		MyApplication.getShareData().saveSharedPreferencesInt(SharePref.LOG_BUTTON_VIBRATE, ButtonVibrate.VIBRATE);
		ManagerSyncSelectInf manager = BaseApplication.getSyncSelectManager();
		// Picking the first type, then its first brand, selects the device that getDevice()
		// returns.
		manager.filterSelect(manager.getTypeList().get(0));
		manager.filterSelect(manager.getBrandList().get(0));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		KeysFragment fragment = new KeysFragment();
		host.getSupportFragmentManager().beginTransaction().add(fragment, "keys").commit();
		// Runs the add now so the fragment is attached before its methods are called.
		host.getSupportFragmentManager().executePendingTransactions();
		fragment.StartVibrate();
		// With vibration on, one pulse lasts 10 ms.
		assertEquals(10, shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		View power = new View(host);
		View none = new View(host);
		// Views and key codes are matched by index.
		Map<View, ?> keys = fragment.DetectKey(manager.getDevice(), new View[] { power, none },
				new int[] { KeyValue.KEY_kaiguan, KeyValue.KEY_null });
		// A key the device has stays enabled and maps to a value; KEY_null is disabled and left
		// out of the map.
		assertTrue(power.isEnabled() && keys.get(power) != null);
		assertFalse(none.isEnabled());
		assertNull(keys.get(none));
		assertFalse(fragment.mysendIR(null));
		// A null key is refused with false and a toast saying the key code value is wrong.
		assertEquals("该按键码值错误", ShadowToast.getTextOfLatestToast());
	}
}
