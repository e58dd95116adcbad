/*
 * Configured pair of a wave index and the value FeatureSwitchFix writes to that wave when switched
 * off.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class SubWaveFix {
	@Expose protected Integer waveIndex;
	@Expose protected Integer value;
	
	public Integer getWaveIndex() {
		return waveIndex;
	}
	public Integer getValue() {
		return value;
	}

}
