package com.quaritra.iot.api.base;

/**
 * One key of a device: its index is the key value, toggle returns the data to send (null when
 * there is nothing to send).
 */
public interface FeatureInf extends Displayable, Indexable {
	Object toggle();
}
