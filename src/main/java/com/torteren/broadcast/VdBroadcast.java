/*
 * Holds the broadcast action names used to exchange voice commands and results, and registers a
 * receiver for one of them on a given context.
 */
package com.torteren.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class VdBroadcast {
	public static final String SKY_BCT_VOICE_SPEECH = "com.obbetia.voicedoctor.send.cmd.to.voicespeech_voicesmart"; // 发送语音识别消息
	public static final String SKY_THIRD_PARTY_USE_VOICE_SPEECH = "com.obbetia.voicedoctor.speechtext_voicesmart"; // 语音识别结果显示
	public static final String SKY_BCT_VOICEDOCTOR_SERVICE = "com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart"; // 发送消息到voicedoctor
	public static final String SKY_THIRD_PARTY_USE_FUNC = "com.obbetia.voicedoctor.func_voicesmart";

	public static final String SKY_KILL_MYSELF = "com.obbetia.voicedoctor.kill.myself_voicesmart";
	public static final String SKY_START_FLOAT_VIEW = "com.obbetia.voicedoctor.send.cmd.to.voiceservice.start.floatview_voicesmart";

	/**
	 * @param context
	 * @param broadCast
	 *            注册的广播action
	 * @param receiver
	 *            接收到新消息时进行处理的receiver
	 */
	public static void registerBroadcast(Context context, String broadCast, BroadcastReceiver receiver) {
		// The filter matches only the single action given. The receiver stays registered until
		// unregisterReceiver is called with it on the same context.
		IntentFilter filter = new IntentFilter(broadCast);
		context.registerReceiver(receiver, filter);

	}
}
