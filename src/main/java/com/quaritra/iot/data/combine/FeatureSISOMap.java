/*
 * Single-wave feature configured by status/value pairs: getStatuses lists the status labels, and
 * convert maps a status index to its paired value.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FeatureSISOMap extends FeatureSISO {
	
	@Expose
	List<StatusValuePair> statuses;
	
	private transient Object[] keys = null;

	@Override
	public Object[] getStatuses() {
		// Labels are collected once and cached, so edits to statuses after the first call are not
		// seen.
		if(keys == null){
			keys = new Object[statuses.size()];
			for (int i = 0; i < statuses.size(); i++) {
				keys[i] = statuses.get(i).status;
			}
		}
		return keys;
	}

	@Override
	protected Integer convert(Integer value) {
		// Index 2 returns statuses.get(2).value; an index outside the list throws.
		return statuses.get(value).value;
	}

}
