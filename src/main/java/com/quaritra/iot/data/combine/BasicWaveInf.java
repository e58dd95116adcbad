/*
 * Supplies waves with the zero, one and indexed raw waves, other waves, and buffer slices.
 */
package com.quaritra.iot.data.combine;

import java.nio.ShortBuffer;

@SuppressWarnings("rawtypes")
interface BasicWaveInf {
	RawWave getZero();
	RawWave getOne();
	RawWave getRaw(int index);
	WaveBase getWave(int index);
	ShortBuffer getShortBuffer(int length);
}
