/*
 * Transmitter contract combining sending, thread start/stop, and isAvailable, which TransmitBase
 * uses to choose a hardware emitter.
 */
package com.quaritra.iot.transmitter;

import com.quaritra.iot.api.base.SendInf;
import com.quaritra.iot.api.base.ThreadControllable;

public interface TransmitInf extends SendInf, ThreadControllable {
  boolean isAvailable();
}
