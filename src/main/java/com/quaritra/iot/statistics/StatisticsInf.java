/*
 * Declares the three usage-recording calls: app use, app download time, and per-device use for a
 * given DeviceInf.
 */
package com.quaritra.iot.statistics;

import com.quaritra.iot.api.base.DeviceInf;

public interface StatisticsInf {
  /**
   * 用户app使用次数
   */
  public void appUsedCount();

  /**
   * 用户下载App时间点的提交
   */
  public void appDownLoadedCount();

  /**
   * 用户设备使用次数
   *
   * @param device
   */
  public void deviceUsedCount(DeviceInf device);

}
