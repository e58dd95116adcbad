/*
 * Common write hook; the shown implementations return 0 when a value was written and a non-zero
 * code when it was skipped.
 */
package com.quaritra.iot.data.combine;

interface SetValuable {
	int setValue(Integer val);
}
