/*
 * Logs the results CIRControl sends back for send, learn and cancel requests. Each handled
 * msg.what maps its arg1 result code to an error label and logs one line prefixed "HTC
 * handleMessage: ". Unknown codes log an empty label. Other what values go to the default Handler
 * handling and leave showText null, so nothing more is logged.
 */
package com.quaritra.iot.transmitter.htc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.htc.htcircontrol.HtcIrData;

import java.util.Arrays;
import java.util.UUID;

public class HTCHandler extends Handler{

	private static final String TAG = "CIRControl";

	@Override
	public void handleMessage(Message msg) {
		String showText = null;
		switch (msg.what) {
		case 2: // send IR returned
			{
				// The request UUID comes from the "RID" bundle entry; it is only logged and is not
				// matched against any pending request.
				UUID retUUID = (UUID) msg.getData().getSerializable("RID");
				Log.i(TAG, "Send IR Returned UUID: " + retUUID);
				switch (msg.arg1) {
				case 4:
					showText = "Send IR Error=ERR_IO_ERROR";
					break;
				case 5:
					showText = "Send IR Error=ERR_CMD_DROPPED";
					break;
				case 19:
					showText = "Send IR Error=ERR_INVALID_VALUE";
					break;
				default:
					showText = "";
					break;
				}
			}
			break;

		case 1: // learn IR returned
			{
				UUID retUUID = (UUID) msg.getData().getSerializable("RID");
				Log.i(TAG, "Receive IR Returned UUID: " + retUUID);

				// A non-null "Result" entry means learning succeeded, and arg1 is not consulted;
				// the whole frame array is written to the log.
				HtcIrData learntKey = (HtcIrData) msg.getData()
						.getSerializable("Result");
				if (learntKey != null) {
					showText = "Repeat:" + learntKey.getRepeatCount()
							+ " Freq:" + learntKey.getFrequency()
							+ " Frame length:" + learntKey.getFrame().length
							+ " Frame= "
							+ Arrays.toString(learntKey.getFrame());
				} else {
					switch (msg.arg1) {
					case 4:
						showText = "Learn IR Error: ERR_IO_ERROR";
						break;
					case 25:
						showText = "Learn IR Error: ERR_PULSE_ERROR";
						break;
					case 20:
						showText = "Learn IR Error: ERR_LEARNING_TIMEOUT";
						break;
					case 23:
						showText = "Learn IR Error: ERR_OUT_OF_FREQ";
						break;
					default:
						showText = "";
						break;
					} 
				}
			}
			break;
		case 6: // cancel returned
			switch (msg.arg1) {
			case 4:
				showText = "Cancel Error: ERR_IO_ERROR";
				break;
			case 21:
				showText = "Cancel Error: ERR_CANCEL_FAIL";
				break;
			default:
				showText = "";
				break;
			} 
			break;
		default:
			super.handleMessage(msg);
			break;
		}

		// Null only for unhandled what values; an empty label is still logged as a line with
		// nothing after the prefix.
		if(showText != null) {
			Log.i(TAG, "HTC handleMessage: "+showText);
		}
	}
}
