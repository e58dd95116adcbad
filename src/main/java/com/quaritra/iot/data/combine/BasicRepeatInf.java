/*
 * Gives repeat logic access to waves and a place to register repeated waves.
 */
package com.quaritra.iot.data.combine;

public interface BasicRepeatInf {
	void addRepeatWave(WaveBase wave);
	int getWaveSize();
	WaveBase getWave(int index);
	BasicWaveInf getBasicWaveInf();
}
