/*
 * Status/value pair that also carries a FeatureStatusManager. init creates one when none was
 * deserialized and passes it the feature indexes and WaveFeatureFix entries.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StatusValueHolder extends StatusValuePair {
	@Expose List<Integer> featureSave;
	@Expose List<WaveFeatureFix> waveFix;
	@Expose FeatureStatusManager featureStatus; 
	
	
	void init(BasicFeatureInf basicFeature){
		if(featureStatus == null){
			featureStatus = new FeatureStatusManager();
		}
		featureStatus.init(basicFeature,featureSave,waveFix);
	}
	
}
