/*
 * Reads a current status, both as an object and by its index.
 */
package com.quaritra.iot.api.base;

public interface IndicationInf {
	Object getCurrentStatus();

	Integer getCurrentStatusIndex();
}
