/*
 * Runs a subclass's process() repeatedly on its own worker thread, pausing about 10 ms between
 * calls, from start until stop. start runs the base initialization, then launches a new thread.
 * stop signals the loop, waits for the thread to end, and only then calls release, so release
 * never overlaps process.
 */
package com.quaritra.iot.transmitter;

import com.quaritra.iot.api.base.OperateResult;

/**
 * If the IR Send interface is block queue type
 */
public abstract class TransmitThreadBase extends TransmitBase implements Runnable{


    protected abstract void process();

    protected abstract void release();
    private boolean isRunning = false;
    /**
     * Volatile so the worker sees the write made in stop; it starts true, so run does nothing
     * unless start has cleared it first.
     */
    private volatile boolean stopSignal = true;


    @Override
    public final void run() {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        while (!stopSignal) {
            process();

            try {
                // An interrupt during this sleep is printed and the loop continues, so only
                // stopSignal ends the thread.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public OperateResult start() {
        super.start();
        stopSignal = false;
        isRunning = true;
        outputThread = new Thread(this);
        outputThread.start();
        return OperateResult.OK;
    }
    @Override
    public OperateResult stop() {
        // A second stop, or a stop without a prior start, does nothing.
        if (isRunning) {
            stopSignal = true;

            try {
                outputThread.join();
                outputThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            isRunning = false;
            release();
        }
        return OperateResult.OK;
    }
    private Thread outputThread;
}
