/*
 * Stand-in for the HTC IR SDK's com.htc.circontrol.CIRControl (a device SDK that cannot be had
 * here). There is no IR module behind it: a transmit is answered on the given handler with message
 * 2 ("send IR returned"), arg1 0 and the request's UUID under "RID", the way HTCHandler reads it.
 */
package com.htc.circontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.htc.htcircontrol.HtcIrData;

import java.util.UUID;

public class CIRControl {
	private final Handler handler;

	public CIRControl(Context context, Handler handler) {
		this.handler = handler;
	}

	public void start() {
	}

	public void stop() {
	}

	public UUID transmitIRCmd(HtcIrData data, boolean dropIfBusy) {
		UUID rid = UUID.randomUUID();
		Message msg = handler.obtainMessage(2, 0, 0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("RID", rid);
		msg.setData(bundle);
		handler.sendMessage(msg);
		return rid;
	}
}
