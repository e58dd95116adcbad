// Stand-in for the iflytek speech SDK's SpeechRecognizer. There is no microphone or speech
// service here: the utterance is given with say(), and the next listening session hands it back
// as one final result in the recognizer's JSON form ({"ls":true,"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	private static String utterance = null;
	private RecognizerListener listener = null;

	public static SpeechRecognizer createRecognizer(Context context) {
		return new SpeechRecognizer();
	}

	/** What the speaker says next. */
	public static synchronized void say(String text) {
		utterance = text;
	}

	/** Domain, language and accent change nothing here: the utterance is given as text. */
	public void setParameter(String key, String value) {
	}

	public synchronized boolean isListening() {
		return listener != null;
	}

	/** Listens; a given utterance is heard, ends the speech and comes back as the final result. */
	public void startListening(RecognizerListener l) {
		synchronized (this) {
			listener = l;
		}
		l.onBeginOfSpeech();
		String text;
		synchronized (SpeechRecognizer.class) {
			text = utterance;
			utterance = null;
		}
		if (text != null) {
			stopListening();
			try {
				JSONObject w = new JSONObject().put("w", text).put("sc", 100);
				JSONObject ws = new JSONObject().put("cw", new JSONArray().put(w));
				l.onResult(new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true)
						.put("ws", new JSONArray().put(ws)).toString()), true);
			} catch (JSONException e) {
				l.onError(new SpeechError(20999, e.toString()));
			}
		}
	}

	/** Ends the session; what was heard has already been handed back. */
	public void stopListening() {
		RecognizerListener l;
		synchronized (this) {
			l = listener;
			listener = null;
		}
		if (l != null) {
			l.onEndOfSpeech();
		}
	}
}
