/*
 * Drives the voice assistant end to end under Robolectric. A phrase fed to the recognizer through
 * say() appears as a user line, is posted as a keyword to a local server, and its answer appears
 * as a doctor line. Devices saved through the sync select manager receive the matching IR codes,
 * checked as the buffers AudioJack records. The test also covers speech on and off, the help
 * popup, a third-party speak broadcast, the chat history restored on the next start, and a
 * recognition session ended by an error. The helpers read the chat by walking the view tree under
 * voice_content.
 */
package com.torteren.voicedoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenia.framenttest.R;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.TypeAbs;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.data.air.DeviceAir;
import com.quaritra.iot.data.air.FeatureAir;
import com.quaritra.iot.transmitter.wave.GenWave;
import com.torteren.anim_snow.FlakeView;
import com.torteren.broadcast.VdBroadcast;
import com.torteren.defines.VdSendRedKeyAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.quaritra.WaveIR.AudioJack;

import standin.VoicesmartServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioJack.class)
public class VoiceDoctorTest {

	@Test
	public void spokenCommandsAreAnsweredSentAndKept() throws Exception {
		VoicesmartServer server = new VoicesmartServer(0);
		// The voice request goes to the local server through this property.
		System.setProperty("voicesmart.voice.url", server.url(VoicesmartServer.VOICESMART_PATH));
		Context app = RuntimeEnvironment.getApplication();
		// The host's part: the started service and the running task the voice request names.
		Robolectric.buildService(VoiceDoctor.class).create();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, VoiceDoctorActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		DeviceInf tv = save("电视", "Sony");

		ActivityController<VoiceDoctorActivity> first = Robolectric.buildActivity(VoiceDoctorActivity.class).setup();
		View button = first.get().findViewById(R.id.sound_imgbtn);
		// Three lines are expected: the welcome line, the user's phrase and the doctor's reply.
		List<String> chat = say(first, button, "打开电视", 3);
		assertEquals("User:打开电视", chat.get(1));
		assertEquals("打开电视", server.requests.get(0).json.get("keyword").getAsString());
		// substring(7) strips the "Doctor:" prefix before the reply is looked up among the OK
		// answers.
		assertTrue(Arrays.asList(VdSendRedKeyAnswer.OK_Answer).contains(chat.get(2).substring(7)));
		short[] power = (short[]) tv.getFeature(10).toggle();
		AudioJack.waitFor(1);
		// Toggling feature 10 of the saved TV gives its code. The first buffer written must be
		// that code after normalChangeToForAll, and waitFor blocks until one buffer is there.
		assertArrayEquals(GenWave.normalChangeToForAll(power), AudioJack.written.get(0));
		// the falling TV icons the command starts
		assertEquals(16, flakes(first).getNumFlakes());

		// Speech starts off; the first corner button turns it on, the second shows the help.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Nothing has been spoken yet, since speech starts off.
		assertTrue(tts.getSpokenTextList().isEmpty());
		first.get().findViewById(100).performClick();
		first.get().findViewById(101).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Two more lines are expected, so five in total.
		chat = say(first, button, "空调调到25度", 5);
		// No air conditioner is saved yet, so the reply must be one of the not-found answers
		// followed by the TV's display name. The answers are joined with | into one regular
		// expression.
		assertTrue(chat.get(4), chat.get(4).matches("Doctor:(" + String.join("|", VdSendRedKeyAnswer.DEVICE_NOT_FOUND_Answer)
				+ "),您只添加了" + tv.getDisplayName()));
		// With speech now on, the reply text is also the last text spoken.
		assertEquals(chat.get(4).substring(7), tts.getLastSpokenText());
		// A newly saved air conditioner is powered on, then set to 25 degrees.
		save("空调", "Gree");
		chat = say(first, button, "空调调到25度", 7);
		assertTrue(Arrays.asList(VdSendRedKeyAnswer.OK_Answer).contains(chat.get(6).substring(7)));
		List<FeatureAir> air = DeviceAir.toDeviceAir(app.getAssets().open("out.json")).getFeatures();
		// Two writes follow the first one, in this order: the power toggle of feature 0 and the 25
		// degree value of feature 2, both built from out.json.
		AudioJack.waitFor(3);
		assertArrayEquals(GenWave.normalChangeToForAll((short[]) air.get(0).toggleIndex(1)), AudioJack.written.get(1));
		assertArrayEquals(GenWave.normalChangeToForAll((short[]) air.get(2).toggleValue("25")), AudioJack.written.get(2));
		chat = say(first, button, "关闭电视", 9);
		// Turning the TV off leaves no falling icons.
		assertEquals(0, flakes(first).getNumFlakes());
		// Another app asks the service to speak a text.
		app.sendBroadcast(new Intent(VdBroadcast.SKY_THIRD_PARTY_USE_VOICE_SPEECH).putExtra("operator", "open").putExtra("text", "你好"));
		// Idling the main looper delivers the broadcast before the spoken text is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你好", tts.getLastSpokenText());
		// the rocket launched by the sent command (chat, rocket, corner buttons)
		assertEquals(View.VISIBLE, ((ViewGroup) first.get().findViewById(R.id.voice_content)).getChildAt(1).getVisibility());

		// The newest six lines of the history written on pause come back, after the new welcome line, on the next start.
		first.pause().stop().destroy();
		ActivityController<VoiceDoctorActivity> second = Robolectric.buildActivity(VoiceDoctorActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// chat indexes 3 to 8 are the six newest lines; on the new screen they follow the welcome
		// line at index 0.
		assertEquals(chat.subList(3, 9), chat(second).subList(1, 7));
		// The help opens on the new screen too.
		second.get().findViewById(101).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Words heard before a network error ended the session are not put before the next utterance.
		int lines = chat(second).size();
		VoiceDoctorService voice = new VoiceDoctorService(app);
		// The partial word 关闭 is heard, then the error ends the session. The final result must
		// show only 打开电视, so the chat grows by exactly two lines and the line at the old size
		// holds that phrase alone.
		voice.recognizerListener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"关闭\"}]}]}"), false);
		voice.recognizerListener.onError(new SpeechError(10114, "网络连接发生异常"));
		voice.recognizerListener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"打开电视\"}]}]}"), true);
		assertEquals("User:打开电视", waitForChat(second, lines + 2).get(lines));
		// The last request's keyword is likewise the new phrase alone.
		assertEquals("打开电视", server.requests.get(server.requests.size() - 1).json.get("keyword").getAsString());
		server.stop();
	}

	/** Saves the first unsaved code of this type and brand, as the brand list does. */
	private static DeviceInf save(String type, String brand) {
		// Selects each type and then each brand that equals the given name, and returns the device
		// the manager resolves from that choice.
		ManagerSyncSelectInf manager = BaseApplication.getSyncSelectManager();
		for (TypeAbs t : manager.<TypeAbs>getTypeList()) {
			if (t.equals(type)) {
				manager.filterSelect(t);
			}
		}
		for (BrandAbs b : manager.<BrandAbs>getBrandList()) {
			if (b.equals(brand)) {
				manager.filterSelect(b);
			}
		}
		return manager.getDevice();
	}

	private static FlakeView flakes(ActivityController<VoiceDoctorActivity> host) {
		ViewGroup content = host.get().findViewById(R.id.voice_content);
		// The FlakeView is taken as the last child of voice_content.
		return (FlakeView) content.getChildAt(content.getChildCount() - 1);
	}

	/** Holds the voice button while the recognizer hears the words; waits for the chat to grow. */
	private static List<String> say(ActivityController<VoiceDoctorActivity> host, View button, String words, int lines)
			throws Exception {
		// The utterance must be queued before the press, because the recognizer takes it when
		// listening starts.
		SpeechRecognizer.say(words);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The pause and the idle let the listening session start and hand back its result before
		// the button is released.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return waitForChat(host, lines);
	}

	/** Waits for the chat to grow to this many lines. */
	private static List<String> waitForChat(ActivityController<VoiceDoctorActivity> host, int lines) throws Exception {
		List<String> chat = chat(host);
		// Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each time. On
		// timeout the shorter list is returned, and the caller's assertion then fails.
		for (int i = 0; i < 500 && chat.size() < lines; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			chat = chat(host);
		}
		return chat;
	}

	private static List<String> chat(ActivityController<VoiceDoctorActivity> host) {
		List<String> lines = new ArrayList<String>();
		collect(host.get().findViewById(R.id.voice_content), lines);
		return lines;
	}

	private static void collect(View view, List<String> lines) {
		// Walks the tree depth first, so user and doctor text views become prefixed lines in
		// screen order, and every other group is searched through.
		if (view.getId() == R.id.sound_user_content || view.getId() == R.id.sound_doctor_content) {
			lines.add((view.getId() == R.id.sound_user_content ? "User:" : "Doctor:") + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), lines);
			}
		}
	}
}
