/*
 * Gives an object an integer index; for a key, this is its key value.
 */
package com.quaritra.iot.api.base;

public interface Indexable {
	int getIndex();
}
