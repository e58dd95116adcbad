package com.quaritra.iot.data;

/**
 * Switch states by index: 0 is off, 1 is on.
 */
public enum SwitchValue {
	OFF, ON
}
