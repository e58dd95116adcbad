/*
 * Collects usage statistics and uploads them as one JSON form field. postToServer queues a
 * PostToServer task on the shared pool only when some statistic is set. The task serializes the
 * object when it runs, posts it, and reports the result to the listener on the pool thread.
 * getMacAddress only looks up the Wi-Fi MAC and does not store it in mac.
 */
package com.quaritra.iot.statistics;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.quaritra.iot.net.HttpClientUtil;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;
import com.quaritra.iot.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatisticsData {

  private class PostToServer implements Runnable {

    PostListener listener;

    public PostToServer(PostListener listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      Logger.i("run post to server");
      List<NameValuePair> params = new ArrayList<NameValuePair>(1);
      // Serialized on the worker thread, so fields changed after postToServer but before the task
      // runs are included in the upload.
      String data = toJSON();
      Logger.i(data);
      params.add(new BasicNameValuePair(
              "voicesmatr_userdatastatistics", "true"));
      params.add(new BasicNameValuePair("data", data));
      // The voicesmart.stats.url system property replaces the endpoint; URL is used only when that
      // property is unset.
      String res = HttpClientUtil.post(System.getProperty("voicesmart.stats.url", URL), params);
      Logger.i(res);
      // Any reply other than exactly "ok", including a null result, is reported as a failure.
      listener.onPostResult(res != null && res.equals("ok"));
      Logger.i("end post to server");
    }
  }

  private static final String URL = "http://stats.example/voicesmart/index.php";
  @Expose
  public String mac;
  /**
   * 记录用户下载app的时间点
   */
  @Expose
  public Long appDownLoadedTime;
  /**
   * 记录使用app的各个时间点
   */
  @Expose
  public List<Long> appUsed;
  /**
   * 记录使用各个设备的名类别次数
   */
  @Expose
  public List<DeviceUsed> deviceUsed;

  /**
   * mac is not checked, and an empty list still counts as data; when this returns false the
   * listener is never called.
   */
  private boolean hasData() {
    return (appDownLoadedTime != null || appUsed != null || deviceUsed != null);
  }

  private String toJSON() {
    // A plain Gson instance ignores @Expose, serializes every non-static field of this object, and
    // omits null fields from the JSON.
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  public void postToServer(PostListener listener) {
    if (hasData()) {
      ThreadPoolExecutorManager.getInstance().submit(
              new PostToServer(listener));
    }
  }

  public String getMacAddress(Context context) {
    WifiManager wifi = (WifiManager) context
            .getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    return info.getMacAddress();
  }

}
