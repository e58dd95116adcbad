/*
 * Passes the wave at the serialized waveIndex to addListener, then returns the inherited init
 * result.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class WaveVN extends WaveVar {
	@Expose
	Integer waveIndex;
	
	@Override
	int init(BasicWaveInf basicWave) {
		addListener(basicWave.getWave(waveIndex));
		return super.init(basicWave);
	}

}
