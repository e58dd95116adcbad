/*
 * Picks the infrared transmitter for the device and caches it in static state shared by all
 * subclasses, and gives subclasses a start/stop skeleton. Hardware emitters are probed in a fixed
 * order and the first available one wins; when none is found, a WaveEngineThread is used instead.
 * hasOriginalTransmit and getTransmit fill the same cache, so whichever runs first decides the
 * transmitter. Later calls reuse it whatever context they pass.
 */
package com.quaritra.iot.transmitter;

import android.content.Context;
import android.os.Build;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.htc.HTC;
import com.quaritra.iot.transmitter.kitkat.KitKat;
import com.quaritra.iot.transmitter.samsung.S4_3;
import com.quaritra.iot.transmitter.wave.WaveEngineThread;
import com.quaritra.iot.util.Logger;

public abstract class TransmitBase implements TransmitInf {
  private static TransmitInf transmit;
  /**
   * Tri-state: null means not probed yet; otherwise it records whether a hardware emitter was
   * found.
   */
  private static Boolean hasOriginalTransmit = null;

  /**
   * 获取是否有原生硬件的红外标识
   * @param context
   * @return
   */
  public static boolean hasOriginalTransmit(Context context) {
    // Probes only once; the first call also creates and caches the transmitter, so a later
    // getTransmit returns that same object without probing again.
    if (hasOriginalTransmit == null) {
      TransmitInf t = getOriginalTransmitter(context);
      if (t == null) {
        hasOriginalTransmit = false;
        t = new WaveEngineThread(context);
        Logger.i("getTransmit wave");
      } else {
        hasOriginalTransmit =true;
      }

      transmit = t;
    }
    return hasOriginalTransmit ;

  }
  /**
   * 获取发射器
   * @param context
   * @return
   */
  public static TransmitInf getTransmit(Context context) {
    // Reuses the transmitter from hasOriginalTransmit if it ran first. If no hardware emitter is
    // found, this falls back to WaveEngineThread.
    if (transmit == null) {
      TransmitInf t = getOriginalTransmitter(context);
      if (t == null) {
        hasOriginalTransmit = false;
        t = new WaveEngineThread(context);
        Logger.i("getTransmit wave");
      } else {
        hasOriginalTransmit =true;
      }

      transmit = t;
    }
    return transmit;
  }

  /**
   * Each candidate is constructed before its isAvailable check, even when it is then discarded.
   * The order is HTC, then S4_3, then KitKat, which is tried only on API 19 or later. For example,
   * on API 21 with neither HTC nor S4_3 available, KitKat is chosen if it reports available. The
   * flag is set as a side effect.
   */
  static TransmitInf getOriginalTransmitter(Context context) {
    Logger.i("Build.MODEL: " + Build.MODEL);
    Logger.i("Build.BRAND: " + Build.BRAND);
    Logger.i("Build.DISPLAY: " + Build.DISPLAY);
    Logger.i("Build.MANUFACTURER: " + Build.MANUFACTURER);
    Logger.i("Build.DEVICE: " + Build.DEVICE);
    Logger.i("Build.BOARD: " + Build.BOARD);
    Logger.i("Build.HARDWARE: " + Build.HARDWARE);
    Logger.i("Build.HOST: " + Build.HOST);
    Logger.i("Build.TYPE: " + Build.TYPE);
    Logger.i("Build.TAGS: " + Build.TAGS);
    TransmitInf t = new HTC(context);
    if (t.isAvailable()) {
      Logger.i("getOriginalTransmitter HTC");
      hasOriginalTransmit =true;
      return t;
    }
    t = new S4_3(context);
    if (t.isAvailable()) {
      Logger.i("getOriginalTransmitter S4_3");
      hasOriginalTransmit =true;
      return t;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      t = new KitKat(context);
      if (t.isAvailable()) {
        Logger.i("getOriginalTransmitter KitKat");
        hasOriginalTransmit =true;
        return t;
      }
    }


    // Reached only when no candidate reported itself available.
    hasOriginalTransmit =false;
    return null;
  }

  @Override
  public OperateResult start() {
    // The flag is never set, so initialize() runs on every start; a subclass guards its own
    // setup there, which its release at stop undoes (WaveEngineThread raises the volume again).
    if (!isInitialized) {
      initialize();
    }

    return OperateResult.OK;
  }

  protected abstract void initialize();

  @Override
  public OperateResult stop() {
    return OperateResult.OK;
  }

  private boolean isInitialized = false;
}
