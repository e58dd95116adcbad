/*
 * Stand-in for the HTC IR SDK's com.htc.htcircontrol.HtcIrData (a device SDK that cannot be had
 * here): one IR frame with its repeat count and carrier frequency.
 */
package com.htc.htcircontrol;

import java.io.Serializable;

public class HtcIrData implements Serializable {
	private final int repeatCount;
	private final int frequency;
	private final int[] frame;

	public HtcIrData(int repeatCount, int frequency, int[] frame) {
		this.repeatCount = repeatCount;
		this.frequency = frequency;
		this.frame = frame;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public int getFrequency() {
		return frequency;
	}

	public int[] getFrame() {
		return frame;
	}
}
