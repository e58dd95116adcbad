/*
 * Binds a feature to one wave: after the parent setup, writes go straight to the wave picked by
 * waveIndex.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public abstract class FeatureSISO extends FeatureSI{
	@Expose protected Integer waveIndex;
	
	@Override
	void init(BasicFeatureInf basicFeature){
		super.init(basicFeature);
		valueSetter = basicFeature.getWave(waveIndex);
	}
	
}
