/*
 * Temporarily forces one wave to a fixed value. toggle stores the wave's current value in
 * valueHolder, writes value and locks the optional feature. unToggle writes the stored value back
 * and unlocks the feature.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class WaveFeatureFix {
	@Expose Integer index;
	@Expose Integer value;
	@Expose Integer featureFix;
	@Expose Integer valueHolder;
	
	transient WaveBase waveBase;
	transient FeatureCombine featureCombine;
	
	void init(BasicFeatureInf basicFeature){
		waveBase = basicFeature.getWave(index);
		if(featureFix !=null){
			featureCombine = basicFeature.getFeature(featureFix); 
		}
	}
	
	void toggle(){
		valueHolder = waveBase.getValue();
		waveBase.setValue(value);
		if(featureCombine!=null){
			featureCombine.setToggleAble(false);
		}
	}
	
	void unToggle(){
		// Without an earlier toggle there is nothing to restore, so only the lock is released.
		if(valueHolder !=null){
			waveBase.setValue(valueHolder);
		}
		if(featureCombine!=null){
			featureCombine.setToggleAble(true);
		}
	}

}
