/*
 * Gives an object a name that callers read through getName.
 */
package com.quaritra.iot.api.base;

public interface Namable {
	String getName();
}
