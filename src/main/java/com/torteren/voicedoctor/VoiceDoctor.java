/*
 * A started service that drives voice recognition and speech output from broadcasts. onCreate
 * creates the VoiceDoctorService that does the work, logs into the speech SDK, and registers a
 * single receiver for three actions. For the listen action, "open" restarts recognition when the
 * network is up and otherwise speaks and posts an error; "close" stops recognition. For the speech
 * actions, "open" speaks the "text" extra and "close" stops speaking. The static mContext is set
 * in onCreate so other classes can reach the service through getContext.
 */
package com.torteren.voicedoctor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.belvenia.framenttest.R;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.tts.TtsService.VdNetTTS;
import com.torteren.broadcast.VdBroadcast;
import com.torteren.defines.VdHandleMsgMeanDef;
import com.torteren.net.VdNetServer;

public class VoiceDoctor extends Service implements View.OnKeyListener {

	/**
	 * Null until onCreate runs.
	 */
	public static Context mContext = null;
	private VoiceDoctorService mVoicedoctorservice = null;
	private BroadcastReceiver mReceiver;
	public static boolean flag_float_window = false;
	public static DisplayMetrics dm = null;
	public Looper looper = null;

	public static final int GESTURE_MUTE = 5;
	public static final int GESTURE_LIKE = 13;

	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {

		looper = Looper.myLooper();

		mContext = this;

		Log.i("voicesmart", "start voicedoctor service");

		// Created before the receiver is registered, so a broadcast never finds this field null.
		mVoicedoctorservice = new VoiceDoctorService(mContext);
		
		
		//登陆讯飞
		SpeechUser.getUser().login(this, null, null,
				"appid=" + APP_ID, listener);
		
		// A single receiver serves every registered action and branches on the action string.
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("voicesmart", "service receive new broadcast!");
				String action = intent.getAction();
				String operator;
				String text;
				if (action
						.equals("com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart")) {// voice listen

					operator = intent.getStringExtra("operator");
					// A null or empty operator is logged. Any value other than "open" or "close"
					// is ignored without a log.
					if ((operator != null) && (!operator.equals(""))) {

						if (operator.equals("open")) {

							if(VdNetServer.getInstance(VoiceDoctor.this).getNetConnected()){
									// This checks the fragment's own flag, not this class's
									// flag_float_window field.
									if(VoiceDoctorFragment.flag_float_window){
									VoiceDoctorFragment.floatView.setImageResource(R.drawable.sound_down);
									}
									// Stopping first ensures a new listening session never
									// overlaps one still running.
									stopRecordListening();
									startRecordListening(operator);
							}else{
								// With no network, the user hears a prompt and the fragment
								// handler receives an error-dialog message.
								VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak("请连接网络");
								SendMessageInstall.sendMessage("请连接网络",
										VdHandleMsgMeanDef.SHOW_ERROR_DIALOG);
							}

						} else if (operator.equals("close")) {

							if(VdNetServer.getInstance(VoiceDoctor.this).getNetConnected()){
								if(VoiceDoctorFragment.flag_float_window){
								VoiceDoctorFragment.floatView.setImageResource(R.drawable.sound_down);
								// The second image call wins, so the float view ends showing
								// sound_up. Without a network, "close" does nothing.
								VoiceDoctorFragment.floatView.setImageResource(R.drawable.sound_up);
								}
								stopRecordListening();
							}
							
						}

						
					} else {
						Log.i("voicesmart",
								"the operator value is wrong to start voicedoctor!");
					}
				} else if (action
						.equals("com.obbetia.voicedoctor.send.cmd.to.voicespeech_voicesmart")){// voice speech

					operator = intent.getStringExtra("operator");
					if ((operator != null) && (!operator.equals(""))) {

						if (operator.equals("open")) {

							// The text extra may be null; it is passed on unchecked.
							text = intent.getStringExtra("text");

							startVoiceSpeech(text);

						} else if (operator.equals("close")) {
							stopVoiceSpeech();
						}
					} else {
						Log.i("voicesmart",
								"the operator value is wrong to start voicespeech!");
					}
				} else if(action.equals("com.obbetia.voicedoctor.speechtext_voicesmart")){// speech text
					operator = intent.getStringExtra("operator");
					if ((operator != null) && (!operator.equals(""))) {

						if (operator.equals("open")) {

							text = intent.getStringExtra("text");

							startVoiceSpeech(text);

						} else if (operator.equals("close")) {
							stopVoiceSpeech();
						}
					} else {
						Log.i("voicesmart",
								"the operator value is wrong to start voicespeech!");
					}
				}
			}
		};
		// The same receiver instance is registered for all three actions.
		VdBroadcast.registerBroadcast(
				this,
				"com.obbetia.voicedoctor.send.cmd.to.voiceservice_voicesmart",
				mReceiver);
		VdBroadcast
				.registerBroadcast(
						this,
						"com.obbetia.voicedoctor.send.cmd.to.voicespeech_voicesmart",
						mReceiver);
		VdBroadcast.registerBroadcast(this, VdBroadcast.SKY_THIRD_PARTY_USE_VOICE_SPEECH, mReceiver);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("voicesmart", "onStartCommand");

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("voicesmart", "onBind");
		// Binding is not supported; the service is used only by starting it.
		return null;
	}

	/**
	 * Acts only for "open"; any other operator leaves recognition untouched.
	 */
	public void startRecordListening(String operator) {
		if (operator.equals("open")) {
			Log.i("voicesmart", "start Voice");
			mVoicedoctorservice.startSmartVoice();
		}
	}

	public void stopRecordListening() {
		mVoicedoctorservice.closeVoiceListening();
	}

	public void startVoiceSpeech(String word) {
		mVoicedoctorservice.startVoiceSpeech(word);
	}

	public void stopVoiceSpeech() {
		mVoicedoctorservice.stopVoiceSpeech();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterReceiver(mReceiver);
		Log.i("voicesmart", "service over !");
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			Log.e("voicesmart", "key：左");
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			Log.e("voicesmart", "key：右");
		}
		// Returning false lets the key event pass on to other handlers after left and right are
		// logged.
		return false;
	}
	
	
	//===============================================//
	//===============   讯飞    =========================//
	//===============================================//
	private final String APP_ID = "YOUR_APP_ID";
	
    /**
     * Of the login callbacks, only onCompleted acts, and it only logs when the login failed.
     */
    private SpeechListener listener= new SpeechListener(){

		@Override
		//讯飞服务器返回数据
		public void onData(byte[] data) {
			
		}

		@Override
	    //登陆结果
		public void onCompleted(SpeechError error) {
			if(error!=null){Log.i("voicesmart", "登陆失败");} 
		}
		
		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	};
}
