/*
 * Single-wave feature whose statuses are the consecutive integers from baseValue, built in init,
 * and whose convert shifts an index by startValue when one is configured.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class FeatureSISORange extends FeatureSISO{
	
	@Expose private String scale;
	@Expose private Integer baseValue;
	@Expose private Integer range;
	@Expose private Integer startValue;

	transient Object[] statuses;
	
	
	@Override
	public Object[] getStatuses() {
		return statuses;
	}

	@Override
	protected Integer convert(Integer value) {
		if(startValue !=null){
			return value+startValue;
		}else {
			return value;
		}
	}

	@Override
	void init(BasicFeatureInf basicFeature){
		super.init(basicFeature);
		// With baseValue 10 and range 3, statuses become 10, 11, 12; range and baseValue must be
		// non-null here.
		statuses = new Integer[range];
		for (int i = 0; i < range; i++) {
			statuses[i] = baseValue+i;
		}
	}

}
