/*
 * Lazily created, process-wide executor used for background work such as statistics uploads.
 */
package com.quaritra.iot.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorManager extends ThreadPoolExecutor {

  private static ThreadPoolExecutorManager manager;
  private static final int CORE_POOL_SIZE = 1;
  private static final int MAXIMUM_POOL_SIZE = 3;
  private static final int KEEP_ALIVE_TIME = 1;
  private static final TimeUnit UNIT = TimeUnit.SECONDS;
  /**
   * The queue is unbounded, so ThreadPoolExecutor never adds threads beyond the core size. One
   * worker runs tasks one at a time in submission order, and the maximum of 3 is never reached.
   */
  private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

  private ThreadPoolExecutorManager() {
    super(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, UNIT,
            workQueue);
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static ThreadPoolExecutorManager getInstance() {
    if (manager == null) {
      manager = new ThreadPoolExecutorManager();
    }
    return manager;
  }
}
