/*
 * Returns all devices, typed to the caller's device subclass, with no filter.
 */
package com.quaritra.iot.api.simple;

import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.NamableList;

public interface GetDevicesInf {
    <T extends DeviceInf> NamableList<T> getDeviceList();
}
