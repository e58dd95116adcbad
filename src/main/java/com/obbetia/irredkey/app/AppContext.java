/*
 * An Application subclass whose onCreate only calls through to the platform.
 */
package com.obbetia.irredkey.app;

import android.app.Application;

public class AppContext extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
