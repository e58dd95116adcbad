/*
 * Result codes returned by operations such as sending a command and removing a device.
 */
package com.quaritra.iot.api.base;

public enum OperateResult {
    OK,
    PARM_ERROR,
    ERROR,
    DEVICE_NOT_FOUND,
    FEATURE_NOT_FOUND,
    FEATURE_NON_STATABLE,
    FEATURE_SET_ERROR
}
