// Stand-in for the iflytek speech SDK's SpeechUser: there is no speech service here, so login
// always succeeds at once.
package com.iflytek.cloud.speech;

import android.content.Context;

public class SpeechUser {
	private static final SpeechUser user = new SpeechUser();

	public static SpeechUser getUser() {
		return user;
	}

	public boolean login(Context context, String name, String password, String params, SpeechListener listener) {
		listener.onCompleted(null);
		return true;
	}
}
