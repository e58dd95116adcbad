/*
 * Power key whose statuses are the SwitchValue constants. Status index i sends the i-th entry of
 * value.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.data.SwitchValue;

import java.util.List;

public class FeatureAirPower extends FeatureAir {
	
	@Expose
	List<KeyCodeValue> value;
	

	@Override
	void init() {
		displayName ="开关";
		super.init();
	}

	@Override
	public Object[] getStatuses() {
		return SwitchValue.values();
	}

	@Override
	KeyCodeValue getKeyCodeValue(Integer val) {
		return value.get(val);
	}

}
