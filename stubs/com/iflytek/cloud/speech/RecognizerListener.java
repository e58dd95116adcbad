// Stand-in for the iflytek speech SDK's RecognizerListener: the recognizer's callbacks.
package com.iflytek.cloud.speech;

public interface RecognizerListener {
	void onVolumeChanged(int volume);

	void onResult(RecognizerResult results, boolean isLast);

	void onEvent(int eventType, int arg1, int arg2, String msg);

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onBeginOfSpeech();
}
