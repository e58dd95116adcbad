/*
 * Sends infrared patterns through the HTC CIRControl API. The constructor builds an HTCHandler
 * without a Looper argument, so the Handler binds to the constructing thread's Looper and must be
 * created on a Looper thread; CIRControl reports its results to that handler. isAvailable limits
 * use to HTC-branded KitKat-or-later devices with an IR emitter, start and stop forward to
 * CIRControl, and sendIR converts short timing arrays into HtcIrData.
 */
package com.quaritra.iot.transmitter.htc;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.htc.circontrol.CIRControl;
import com.htc.htcircontrol.HtcIrData;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitBase;
import com.quaritra.iot.util.Logger;

public class HTC  extends TransmitBase{
	private static final String TAG = "HTCTransmit";
	private CIRControl mControl ;
	private Handler mHandler ;
	private Context mContext;
	/**
	 * Frequency value passed into every HtcIrData built by sendIR.
	 */
	private int freq = 38000;


	public HTC(Context context){
		mContext = context;
		mHandler = new HTCHandler();
		mControl = new CIRControl(context, mHandler);
	}

	private HandlerThread handlerThread;
	private Integer status = -1;


	public static void main(String[] args) {
		Integer status = null;
		synchronized (status)
		{
			Logger.i(status);
		}

	}

	/**
	 * 发送红外
	 * @param sendData TransmitBase(short[] data)
	 */
	@Override
	public OperateResult sendIR(Object sendData) {
		if (sendData == null) {
			throw new RuntimeException("data can't be null");
		}
		// Null input throws, while any input that is not a short[] returns ERROR without sending
		// anything.
		if (short[].class.isAssignableFrom(sendData.getClass())) {
			short[] data = (short[]) sendData;
			int len = data.length;
			// Odd-length input is padded to an even length, with 10 as the extra last entry; for
			// example, 3 entries give a 4-entry buffer whose index 3 holds 10.
			if (data.length % 2  == 1) {
				len++;
			}
			int[] buffer = new int[len];
			if (data.length % 2 == 1) {
				buffer[data.length] = 10;
			}
			for (int i=0;i < data.length;i++) {
				// &0xffff reads each short as unsigned before dividing by 1.625 and truncating.
				// For example, 1625 becomes 1000 and -1 (65535) becomes 40329. The padded entry is
				// not divided.
				buffer[i] = (int) ((data[i]&0xffff) / 1.625);
			}
			HtcIrData irdata = new HtcIrData(1, freq, buffer);

			mControl.transmitIRCmd(irdata,true);
			return OperateResult.OK;
		} else {
			return OperateResult.ERROR;
		}
	}

	@Override
	protected void initialize() {

	}

	@Override
	public OperateResult start() {
		if(mControl!=null){
			mControl.start();
			return super.start();
		}else{
			Log.w(TAG, "There is no CIRModule in this device , can't do start!");
			return OperateResult.ERROR;
		}
	}

	@Override
	public OperateResult stop() {
		if(mControl!=null){
			mControl.stop();
			return OperateResult.OK;
		}else{
			Log.w(TAG, "There is no CIRModule in this device , can't do stop!");
			return OperateResult.ERROR;
		}
	}

	@Override
	public boolean isAvailable() {
	    boolean isAvailable = false;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        /*Build.BRAND -->htc */
	        if( Build.BRAND.equals( "htc" )){
    	        ConsumerIrManager irManager = (ConsumerIrManager) mContext.getSystemService(Context.CONSUMER_IR_SERVICE);
    	        if (irManager != null) {
    	            isAvailable = irManager.hasIrEmitter();
    	        }
	        }
	    }
		 return isAvailable;
	}

}
