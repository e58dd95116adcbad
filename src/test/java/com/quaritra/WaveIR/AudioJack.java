package com.quaritra.WaveIR;

import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output: Robolectric's AudioTrack drops 16-bit writes, so a static track never
 * becomes ready to play. This one takes them, as the phone's audio jack does, and keeps them.
 */
@Implements(AudioTrack.class)
public class AudioJack extends ShadowAudioTrack {

	public static final List<short[]> written = new ArrayList<short[]>();

	@Implementation
	protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
		synchronized (written) {
			written.add(Arrays.copyOfRange(data, offset, offset + size));
		}
		return size;
	}

	/** Waits up to five seconds for the transmitter thread to have written this many frames. */
	public static void waitFor(int frames) throws InterruptedException {
		for (int i = 0; i < 100 && written.size() < frames; i++)
			Thread.sleep(50);
	}
}
