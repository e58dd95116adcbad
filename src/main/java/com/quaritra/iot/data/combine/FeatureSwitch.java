/*
 * Two-state switch on a single wave: turnOn and turnOff set currentStatus to 1 or 0, write it
 * through generalSet only when it changes, then return the feature data.
 */
package com.quaritra.iot.data.combine;

import com.quaritra.iot.data.SwitchValue;
import com.quaritra.iot.util.Logger;

public class FeatureSwitch extends FeatureSISO implements FeatureSwitchable {

	@Override
	public Object turnOn() {
		// An exception from the write is printed and swallowed, so currentStatus keeps the new
		// value and the data is returned anyway.
		if(1 != currentStatus){
			currentStatus = 1;
			try {
				generalSet(currentStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return basicFeature.getData();
	}

	@Override
	public Object turnOff() {
		if(0 != currentStatus){
			currentStatus = 0;
			try {
				generalSet(currentStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return basicFeature.getData();
	}

	@Override
	public Object[] getStatuses() {
		return SwitchValue.values();
	}
	
	public static void main(String[] args) {
		Boolean isT = SwitchValue.OFF.equals(0);
		Logger.i(isT);
		isT = new Integer(0).equals(0);
		Logger.i(isT);
		isT = new Integer(0)==0;
		Logger.i(isT);
	}


}
