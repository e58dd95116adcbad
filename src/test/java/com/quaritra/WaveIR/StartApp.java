package com.quaritra.WaveIR;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as Android would: the manifest's application, then its launcher
 * activity (or the declared activity named by -Dactivity=...), then every activity those start.
 * Prints the shown screen's title and rows and saves it to target/screen.png. Run it with
 * mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String named = System.getProperty("activity", "");
		Intent intent = named.isEmpty() ? pm.getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setComponent(new ComponentName(app, named));
		Activity shown = null;
		while (intent != null) {
			// Only activities the manifest declares can start, as with am start -n.
			String name = pm.getActivityInfo(intent.getComponent(), 0).name;
			System.out.println("start " + name);
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			if (!activity.isFinishing()) {
				shown = activity;
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("title: " + shown.getTitle());
		View root = shown.getWindow().getDecorView();
		printRows(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file.getAbsolutePath());
	}

	/** Prints each row of the screen's list, as the texts of the row's views. */
	private static void printRows(View view) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("row " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printRows(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String s = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s += (s.isEmpty() ? "" : " | ") + texts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}
}
