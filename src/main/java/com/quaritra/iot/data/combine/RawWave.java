package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

/**
 * One pulse: high and low durations in microseconds.
 */
public class RawWave {
	@Expose
	private int high;
	@Expose
	private int low;

	public int getHigh() {
		return high;
	}

	public int getLow() {
		return low;
	}
}
