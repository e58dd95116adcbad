// Stand-in for the iflytek online TTS wrapper VdNetTTS: speaks through Android's TextToSpeech,
// unless speech is set off; the person name picks the TextToSpeech voice of that name, if any.
package com.iflytek.tts.TtsService;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

public class VdNetTTS {
	private static VdNetTTS instance = null;
	private final TextToSpeech tts;
	private boolean speakOff = false;

	private VdNetTTS(Context context) {
		tts = new TextToSpeech(context.getApplicationContext(), null);
	}

	public static synchronized VdNetTTS getInstance(Context context) {
		if (instance == null) {
			instance = new VdNetTTS(context);
		}
		return instance;
	}

	public void startSpeak(String text) {
		if (!speakOff) {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
		}
	}

	public void stopSpeak() {
		tts.stop();
	}

	public void setSpeakOff(boolean off) {
		speakOff = off;
		if (off) {
			tts.stop();
		}
	}

	public void setPersonName(String name) {
		if (tts.getVoices() != null) {
			for (Voice voice : tts.getVoices()) {
				if (voice.getName().equals(name)) {
					tts.setVoice(voice);
				}
			}
		}
	}
}
