/*
 * Two operations shared by the switch features; FeatureSwitch returns feature data,
 * FeatureSwitchFix a result code.
 */
package com.quaritra.iot.data.combine;

public interface FeatureSwitchable {
	public Object turnOn();
	public Object turnOff();
}
