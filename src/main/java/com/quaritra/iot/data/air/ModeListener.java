/*
 * Called with the new mode number when the mode changes.
 */
package com.quaritra.iot.data.air;

public interface ModeListener {
	void onModeChange(int mode);
}
