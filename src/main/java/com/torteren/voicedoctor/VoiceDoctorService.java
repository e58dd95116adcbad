package com.torteren.voicedoctor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.tts.TtsService.VdNetTTS;
import com.torteren.data.VdUnit;
import com.torteren.defines.VdHandleMsgMeanDef;
import com.torteren.http.HttpClient;
import com.torteren.http.HttpClientCallBack;
import com.torteren.tools.JsonParser;

/**
 * @描述: 语音聊天相关的控制类
 */
public class VoiceDoctorService implements HttpClientCallBack {
	/** 语音解析专用 **/
	public SpeechRecognizer recognizer = null;
	/**
	 * Parses iFlytek dictation into text, posts it to the server, and passes the reply to
	 * VoiceDoctorOperator.
	 */
	protected StringBuilder voiceSpeak;
	protected boolean isNewVoice = true;
	private VoiceDoctorOperator mVoicedoctoroperator = null;
	private String voiceTextMe = "";
	private Bundle data = null;
	Context mContext;

	public VoiceDoctorService(Context context) {
		mContext = context;
		data = new Bundle();
		recognizer = SpeechRecognizer.createRecognizer(mContext);
		mVoicedoctoroperator = new VoiceDoctorOperator();
	}
	

	/**
	 * 开始语音识别线程
	 */
	public void startSmartVoice() {
		Log.i("voicesmart", "Start smart voice successed!");
			// Runs on its own thread. Any session still listening is stopped before the parameters
			// are reset and listening starts again.
			new Thread() {
				public void run() {
					if (recognizer.isListening()) {
						recognizer.stopListening();
					}
					showIsrDialog();
				};
			}.start();
	}

	/**
	 * 设置科大讯飞听写参数并开始录音识别
	 */
	public void showIsrDialog() {
		// Clearing cloud_grammar makes the recognizer use free dictation ("iat") rather than a
		// grammar.
		recognizer.setParameter("cloud_grammar", null);
		// 设置听写类型
		recognizer.setParameter("domain", "iat");
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "mandarin");
		// 听写监听器
		recognizer.startListening(recognizerListener);
	}

	/**
	 * 停止语音识别监听
	 */
	public void closeVoiceListening() {
		if (recognizer.isListening()) {
			recognizer.stopListening();
		}
		Log.i("voicesmart", "stop listening!");
	}

	/**
	 * 开始语音回答
	 * 
	 * @param word
	 *            要朗读的文本
	 */
	public void startVoiceSpeech(final String word) {
		VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).startSpeak(word);
	}

	/**
	 * 停止语音回答
	 */
	public void stopVoiceSpeech() {
		VdNetTTS.getInstance(VoiceDoctorFragment.getContext()).stopSpeak();
	}

	/**
	 * 接受科大讯飞解析音频结果的监听
	 */
	RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int volume) {

		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Partial results collect in voiceTextMe until isLast. An empty final text is not
			// sent, and the buffer is cleared after a send or when an error ends the session.
			String text = JsonParser.parseGrammarResult(results.getResultString());
			if (isLast) {
				voiceTextMe += text;
				Log.e("voicesmart", "speak:" + voiceTextMe);
				if (!voiceTextMe.equals("")) {
					analyze(voiceTextMe);
					voiceTextMe = "";
				}
			} else {
				voiceTextMe += text;
			}

		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {

		}

		@Override
		public void onError(SpeechError error) {
			Log.i("voicesmart", "onError");
			Log.i("voicesmart", "error:" + error.getErrorCode() + "," + error.getErrorDescription());
			voiceTextMe = "";
			// Only this exact error description is replaced with the network hint. Other
			// descriptions are shown as they are, as SHOW_ERROR_DIALOG messages.
			if (error.getErrorDescription().equals("网络连接发生异常")) {
				SendMessageInstall.sendMessage("当前网络环境较差，请关闭下载和在线播放等应用！", VdHandleMsgMeanDef.SHOW_ERROR_DIALOG);
			} else {
				SendMessageInstall.sendMessage(error.getErrorDescription(), VdHandleMsgMeanDef.SHOW_ERROR_DIALOG);
			}
		}

		@Override
		public void onEndOfSpeech() {
			Log.i("voicesmart", "结束说话");
		}

		@Override
		public void onBeginOfSpeech() {
			Log.i("voicesmart", "开始说话");

		}
	};

	/**
	 * 识别后开启的一个新的线程，用于向服务器发请求
	 * 
	 * @param voiceText
	 *            识别出的文本
	 */
	private void analyze(final String voiceText) {
		Log.i("voicesmart", "new thread to get answer");
		// The recognized text is echoed first as a SHOW_USER_DIALOG message. The request then runs on a new
		// thread, so responseCallBack is called off the caller's thread.
		SendMessageInstall.sendMessage(voiceText, VdHandleMsgMeanDef.SHOW_USER_DIALOG);
		VdUnit.getInstance();
		String streamData = VdUnit.setResultFormat(voiceText);
		HttpClient client = new HttpClient("post", "tvkeyword",
				streamData, this);
		new Thread(client).start();
	}

	@Override
	public void responseCallBack(String answer) {
		Log.i("voicesmart", "answer :" + answer);
		// This exact failure text is shown as the reply. It is never parsed as server data.
		if (answer.equals("服务器返回失败")) {
			SendMessageInstall.sendMessage(answer, VdHandleMsgMeanDef.SHOW_VOICEDOCTOR_DIALOG);
		} else {
			mVoicedoctoroperator.smartOperator(answer);
		}
	}
}
