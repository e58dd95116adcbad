/*
 * Lets DataChangeListener objects register for change notices and unregister from them.
 */
package com.quaritra.iot.api.base;

public interface CallbackInf {
	void addListener(DataChangeListener listener);

	void removeListener(DataChangeListener listener);
}
