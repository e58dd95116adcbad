/*
 * Obtains a change manager for the given device.
 */
package com.quaritra.iot.api.base;

public interface GetChangeManagerInf {
    ChangeManagerInf getChangeManager(DeviceInf key);
}
