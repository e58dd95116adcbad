package com.quaritra.iot.api.base;

/**
 * Told when the saved devices or the current device change.
 */
public interface DataChangeListener {
	void onDataChange();
}
