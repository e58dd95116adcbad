/*
 * Single-wave feature whose statuses are the exposed array, returned as configured.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class FeatureSISOList extends FeatureSISO {
	
	@Expose
	Object[] statuses;

	@Override
	public Object[] getStatuses() {
		return statuses;
	}

}
