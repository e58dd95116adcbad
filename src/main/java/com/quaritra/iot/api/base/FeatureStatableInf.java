package com.quaritra.iot.api.base;

/**
 * A key with states: getStatuses lists them, the toggle methods move to another one and return the
 * data to send.
 */
public interface FeatureStatableInf extends FeatureInf {
	boolean isToggleAble();

	Object[] getStatuses();

	Integer getCurrentStatusIndex();

	Object getCurrentStatus();

	Object toggleOpposite();

	Object toggleValue(Object value);

	Object toggleIndex(Integer index);

	Object getData();
}
