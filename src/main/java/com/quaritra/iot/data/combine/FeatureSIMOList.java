/*
 * FeatureSIMO whose statuses are a fixed string array read from JSON.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class FeatureSIMOList extends FeatureSIMO {
	@Expose
	private String[] statuses;

	@Override
	public Object[] getStatuses() {
		return statuses;
	}
}
