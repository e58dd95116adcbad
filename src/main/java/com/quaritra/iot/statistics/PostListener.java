/*
 * Receives the outcome of a statistics upload; isOk is true only for an exact "ok" reply.
 */
package com.quaritra.iot.statistics;

public interface PostListener {
  public void onPostResult(boolean isOk);
}
