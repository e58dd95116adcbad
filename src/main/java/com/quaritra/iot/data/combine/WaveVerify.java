/*
 * Bit wave that rejects a null value with -1 instead of delegating.
 */
package com.quaritra.iot.data.combine;

public class WaveVerify extends WaveBit {

	@Override
	public int setValue(Integer value) {
		return value == null ? -1 : super.setValue(value);
	}

}
