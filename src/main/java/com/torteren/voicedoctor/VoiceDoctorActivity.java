/*
 * Shows VoiceDoctorFragment as the content of the activity.
 */
package com.torteren.voicedoctor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 显示语音助手界面（VoiceDoctorFragment）的页面
 */
public class VoiceDoctorActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, so adding again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new VoiceDoctorFragment()).commit();
		}
	}
}
