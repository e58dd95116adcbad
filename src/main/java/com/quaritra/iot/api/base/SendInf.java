/*
 * Sends an infrared command for the given key and reports an OperateResult.
 */
package com.quaritra.iot.api.base;

public interface SendInf {
    OperateResult sendIR(Object key);
}
