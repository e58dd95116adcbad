/*
 * Callback that fetches a device's raw stored data for its reference.
 */
package com.quaritra.iot.data.sqlite;

import com.quaritra.iot.data.DeviceRef;

public interface DataGetterInf{
	public String getData(DeviceRef ref);
}
