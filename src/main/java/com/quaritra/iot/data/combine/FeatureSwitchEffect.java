/*
 * Switch that, after each successful write, moves another feature to the same status index.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class FeatureSwitchEffect extends FeatureSwitch implements SetValuable {
	
	@Expose private Integer effectFeatureIndex;
	private transient FeatureCombine effectFeature;
	
	transient SetValuable superSetter;

	@Override
	public int setValue(Integer value) {
		int ret = superSetter.setValue(value);
		if(ret ==0){
			// Only a result of 0 counts as written; a bit wave returns 1 for a repeated value, so
			// a repeat leaves effectFeature alone.
			effectFeature.toggleIndex(value);
		}
		return ret;
	}
	
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		// The wave setter from super.init is kept as superSetter and this object takes its place,
		// so every write passes through setValue above.
		superSetter = valueSetter;
		valueSetter = this;
		effectFeature = basicFeature.getFeature(effectFeatureIndex);
	}
	

}
