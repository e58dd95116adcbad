/*
 * Sends IR patterns through Android's ConsumerIrManager. sendIR scales a short[] of durations into
 * an int[] by a per-device factor and appends it to a queue. process takes at most one queued
 * buffer per call and transmits it at 38000 Hz, or sleeps 50 ms when the queue is empty. The
 * manager sits in a static field shared by every instance.
 */
package com.quaritra.iot.transmitter.kitkat;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.Logger;

import java.util.LinkedList;

/**
 * kitkat (Android 4.4) 内置接口发送IR
 */
public class KitKat extends TransmitThreadBase {

	private static ConsumerIrManager mIrManager;

	private int freq = 38000;

	private LinkedList<int[]> buffers = new LinkedList<>();

	private Integer status = -1;
	
	private double factor = 0;
	/**
	 * The manager is fetched only while the static field is null, so later instances reuse the
	 * first one's.
	 */
	public KitKat(Context context) {
		if (mIrManager == null) {
			mIrManager = (ConsumerIrManager) context
					.getSystemService(Context.CONSUMER_IR_SERVICE);
		}
		// factor is per instance, so it is set even when the manager is already shared
		if(Build.MODEL.contains("GT-I9500")){
			factor = 0.6153846153846154d;
		}else{
			factor = 16.0d;
		}
	}

	public static void main(String args[]) {
		Integer status = -1;
		synchronized (status) {
			Logger.i(status);
		}
	}

	@Override
	protected void process() {
		int[] buffer = null;
		// The lock covers only the pop, so sendIR can keep queuing while transmit runs.
		synchronized (buffers) {
			if (buffers.size() > 0) {
				buffer = buffers.pop();
			}
		}
		if (buffer == null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			mIrManager.transmit(freq, buffer);
		}
	}

	@Override
	public OperateResult sendIR(Object data) {
		if(data == null){
			throw new RuntimeException("data can't be null");
		}
		
		// Anything but short[] returns ERROR, and a zero or negative entry throws before anything
		// is queued.
		if(short[].class.isAssignableFrom(data.getClass())){
			short shorts[] = (short[]) data;
			int buffer[] = new int[shorts.length];
			String str = "short[]: ";
			for (int i = 0; i < shorts.length; i++) {
				if (shorts[i] <= 0) {
					throw new RuntimeException("data can't <=0 shorts[" + i + "] " + shorts[i]);
				}
				str = str + " " + (shorts[i]);
				// Entries are positive here, so the mask changes nothing; with factor 16, a
				// duration of 560 becomes 8960.
				buffer[i] = (int) ((shorts[i]&0xFFFF) * factor);
			}
			Logger.i(str);

			synchronized (buffers) {
				buffers.add(buffer);
			}
			return OperateResult.OK;
		}else{
			return OperateResult.ERROR;
		}
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void release() {
		buffers.clear();
	}

	@Override
	public boolean isAvailable() {
		return mIrManager == null ? false : mIrManager.hasIrEmitter();
	}

}
