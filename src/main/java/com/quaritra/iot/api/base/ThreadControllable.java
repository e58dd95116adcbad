/*
 * Starts and stops something, with each call returning an OperateResult.
 */
package com.quaritra.iot.api.base;

public interface ThreadControllable {
	OperateResult start();

	OperateResult stop();
}
