/*
 * Turns a short[] of alternating on/off durations into 16-bit stereo samples of a square wave.
 * Even-index entries become Short.MAX_VALUE samples and odd ones 0. Each mono sample is written as
 * a left/right pair with the right channel negated.
 */
package com.quaritra.iot.transmitter.wave;

import com.quaritra.iot.util.Logger;

import java.util.LinkedList;

public class GenSquareWave {
	// sampling frequency
	public final static int DEFAULT_SAMPLE_FREQUENCY = 44100;

	public static final double FACTOR = 0.7056000000451584;

	public static short[] normalChangeToForAll(short[] originalSignal) {
		LinkedList<Short> monoIR = new LinkedList<Short>();
		boolean isHigh = true;
		for (Short s : originalSignal) {

			// 560 × FACTOR ≈ 395.1, so 395 samples; a zero or negative duration adds none but
			// still flips the level.
			int times = (int) (s * FACTOR);
			for (int i = 0; i < times; i++) {
				if (isHigh) {
					monoIR.add(Short.MAX_VALUE);
				}else{
					monoIR.add((short)0);
				}
			}
			if(isHigh){
				isHigh = false;
			}else{
				isHigh = true;
			}
		}
		short[] ret = new short[monoIR.size() * 2];
		int index = 0;
		for(Short s : monoIR){
			ret[index++] = s;
			ret[index++] = (short) (-s);
		}
		Logger.i("genWave length:" + ret.length);
		return ret;
	}

}
