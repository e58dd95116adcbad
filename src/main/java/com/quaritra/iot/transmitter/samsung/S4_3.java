/*
 * Sends IR patterns through a system service looked up by the name "irda", calling its
 * write_irsend(String) method by reflection. The service and method live in static fields that
 * each constructor overwrites, and isAvailable is true only once the method was found.
 */
package com.quaritra.iot.transmitter.samsung;

import android.content.Context;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.transmitter.TransmitBase;

import java.lang.reflect.Method;

/**
 * Samsung 内置接口发送IR
 */
public class S4_3 extends TransmitBase {

	private static Object irdaService;

	private static Method irWrite;

	public S4_3(Context context) {

		irdaService = context.getSystemService("irda");
		if (irdaService != null) {
			Class c = irdaService.getClass();
			Class[] paramTypes = {String.class};
			try {
				irWrite = c.getMethod("write_irsend", paramTypes);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initialize() {

	}

	@Override
	public boolean isAvailable() {
		return irWrite != null;
	}

	@Override
	public OperateResult sendIR(Object data) {
		if(data == null){
			throw new RuntimeException("data can't be null");
		}
		if (short[].class.isAssignableFrom(data.getClass())) {
			short buffers[] = (short[]) data;
			int buffer[] = new int[buffers.length];
			String str = "38000";
			for (int i = 0; i < buffers.length; i++) {
				// Each entry is read as unsigned, scaled by 0.6 and truncated, so entries 560 and
				// 1690 give "38000,336,1014".
				str = str + "," + (int) ((buffers[i] & 0xFFFF) * 0.6);
			}
			try {
				// Any exception from the reflective call is printed and reported as ERROR.
				irWrite.invoke(irdaService, str);
				return OperateResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				return OperateResult.ERROR;
			}
		} else {
			return OperateResult.PARM_ERROR;
		}
	}
}
