/*
 * Variable whose setValue, when it returns 0, raises one static flag shared by every instance;
 * callers poll it with isVVChanged and reset it with clearVVChange.
 */
package com.quaritra.iot.data.combine;

public class WaveVV extends WaveVar{

	private static transient boolean vvChanged;
	static boolean isVVChanged() {
		return vvChanged;
	}
	static void clearVVChange() {
		vvChanged = false;
	}
	
	public int setValue(Integer value) {
		int ret = super.setValue(value);
		if(ret == 0) {
			vvChanged = true;
		}
		return ret;
	}
	
}
