/*
 * Access to saved devices: the current one, its position, the saved list, and removal with a
 * result code.
 */
package com.quaritra.iot.api.base;

public interface LocalStoreInf {
    DeviceInf getDevice();

    int getDevicePosition();

    NamableList<DeviceInf> getSaveDeviceList();

    OperateResult remove(DeviceInf key);
}
