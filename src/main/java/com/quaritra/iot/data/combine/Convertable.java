/*
 * Single-method mapping from one Integer value to another.
 */
package com.quaritra.iot.data.combine;

public interface Convertable {
	Integer convert(Integer input);
}
