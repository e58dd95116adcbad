/*
 * Fixed configuration strings kept as constants: a network prompt, a log tag, a server address, a
 * preferences name, keyword key names and an image file path.
 */
package com.torteren.defines;

public final class VdConfigDef {
	public static final String PLACE_CONNECT_NET = "请连接网络";
	public static final String TAG = "voicesmart";
	
	public static final String ServicePathUrl = "http://voice-server.example/voicesmart/index.php";
	
	public static final String SHAREDPREFERENCES_VOICE_SPEECH = "voice_speach";

	
	public static final String VOICE_DOCTOR_KEY_NAME = "tvkeyword";
	public static final String VOICE_PHONE_KEY_NAME = "phonekeyword";
	public static final String VOICE_PHONE_KEY_NAME_FEEDBACK = "feedback";
	
	/**
	 * Absolute path on external storage; nothing here creates its directory.
	 */
	public static final String VOICE_DOCTOR_CUT_PIC_PATH = "/sdcard/voicedoctor/bg_cut.jpg";
}
