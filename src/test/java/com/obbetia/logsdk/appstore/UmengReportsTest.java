/*
 * Checks that the phone and IR-remote logging calls forward to the MobclickAgent analytics client
 * in call order, with each call recorded there as text. Page resume and pause report the hosting
 * Application class, page end reports the page name, and the other calls become onEvent entries
 * carrying their arguments as maps.
 */
package com.obbetia.logsdk.appstore;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The log SDK is a library: a plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmengReportsTest {

	@Test
	public void phoneAndIrRedKeyCallsReachUmeng() {
		Application app = RuntimeEnvironment.getApplication();
		// CALLS is a static list that lives as long as the JVM, so it is emptied first so that the
		// equality check sees only these seven calls.
		MobclickAgent.CALLS.clear();

		LogAPIForAppStorePhone.pageResume(app, "home");
		LogAPIForAppStorePhone.pageEnd("home");
		LogAPIForIRRedKey.pagePause(app, "list");
		LogAPIForIRRedKey.addElectrical(app, "TV");
		LogAPIForIRRedKey.addBrand(app, "TV", "Sony");
		LogAPIForIRRedKey.selectAdapter(app, "TV", 12);
		LogAPIForIRRedKey.moreHit(app, "more", "help");

		assertEquals(Arrays.asList("onResume Application", "onPageEnd home", "onPause Application",
				"onEvent addElectrical {electrical=TV}", "onEvent addBrand {brand=Sony, electrical=TV}",
				"onEvent selectAdapter {electrical=TV, radioid=12}", "onEvent moreHit {hit=help, module=more}"),
				MobclickAgent.CALLS);
	}
}
