/*
 * Saves and restores the statuses of chosen features and forces fixed wave values around a toggle.
 * init turns feature indexes into featureSaveList and initializes each WaveFeatureFix. unToggle
 * records each saved feature's current status index and restores the forced waves. toggle
 * reapplies the recorded indexes and forces the waves again. Until unToggle has run once, toggle
 * has no recorded statuses and only applies the wave entries.
 */
package com.quaritra.iot.data.combine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureStatusManager {
	
	transient List<FeatureCombine> featureSaveList;
	/**
	 * Keyed by position in featureSaveList, not by feature index; created lazily by unToggle.
	 */
	Map<Integer, Integer> featureStatusHoder;
	Map<Integer, Integer> waveStatusHoder;
	transient List<WaveFeatureFix> waveFix;
	transient BasicFeatureInf basicFeature;
	
	void init(BasicFeatureInf basicFeature,List<Integer> featureSave,List<WaveFeatureFix> waveFix){
		
		this.basicFeature = basicFeature;
		this.waveFix = waveFix;
		if(featureSave != null){
			featureSaveList = new ArrayList<FeatureCombine>(featureSave.size());
			for (Integer featureIndex : featureSave) {
				FeatureCombine feature = basicFeature.getFeature(featureIndex);
				featureSaveList.add(feature);
			}
		}
		if(waveFix != null){
			for (WaveFeatureFix pair : waveFix) {
				pair.init(basicFeature);
			}
		}
	}
	
	public void toggle() {
		if(featureSaveList != null && featureStatusHoder != null){
			for (int i = 0; i < featureSaveList.size(); i++) {
				// A position without a recorded status is skipped rather than reset.
				Integer index = featureStatusHoder.get(i);
				if(index != null){
					featureSaveList.get(i).toggleIndex(index);
				}
			}
		}
		if(waveFix != null){
			for (WaveFeatureFix waveFeatureFix : waveFix) {
				waveFeatureFix.toggle();
			}
		}
	}

	public void unToggle() {
		if(featureSaveList != null){
			if(featureStatusHoder == null){
				featureStatusHoder = new HashMap<Integer, Integer>(featureSaveList.size());
			}
			for (int i = 0; i < featureSaveList.size(); i++) {
				featureStatusHoder.put(i,featureSaveList.get(i).getCurrentStatusIndex());
				
			}
		}
		if(waveFix != null){
			for (WaveFeatureFix waveFeatureFix : waveFix) {
				waveFeatureFix.unToggle();
			}
		}
	}

}
