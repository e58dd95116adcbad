/*
 * Returns the devices matching a filter, typed to the caller's device subclass.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.FilterInf;

public interface GetDevicesByFilterInf {
    <T extends DeviceInf>NamableList<T> getDeviceList(FilterInf filter);
}
