package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class FeatureSIMORange extends FeatureSIMO {
	
	@Expose
	private String scale;
	
	@Expose
	private Integer baseValue;
	
	@Expose
	private Integer range;
	
	private transient Integer[] statuses;
	
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		
		// Built during init, so getStatuses returns null before it. baseValue 16 with range 15
		// gives 16 to 30.
		statuses = new Integer[range];
		for (int i=0; i<range; i++) {
			statuses[i] = baseValue + i;
		}
	}
	
	@Override
	public Object[] getStatuses() {
		return statuses;
	}
}
