/*
 * Composite switch: turnOn and turnOff go to each child implementing FeatureSwitchable, then the
 * device data is returned.
 */
package com.quaritra.iot.data.combine;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class FeatureMIMOSwitch extends FeatureMIMO implements FeatureSwitchable {
	
	transient List<FeatureSwitchable> switchables = new ArrayList<FeatureSwitchable>();

	@Override
	public Object turnOn() {
		for (FeatureSwitchable switchable : switchables) {
			switchable.turnOn();
		}
		return basicFeature.getData();
	}

	@Override
	public Object turnOff() {
		for (FeatureSwitchable switchable : switchables) {
			switchable.turnOff();
		}
		return basicFeature.getData();
	}
	
	/**
	 * The parent init runs first so children are linked before the switchable ones are picked out
	 * by runtime type.
	 */
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		
		for (FeatureCombine feature : features) {
			if (FeatureSwitchable.class.isAssignableFrom(feature.getClass())) {
				switchables.add((FeatureSwitchable)feature);
			}
		}
	}
}
