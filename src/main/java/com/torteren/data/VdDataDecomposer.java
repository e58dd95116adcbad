/*
 * Holds one shared parsed JSON object. vdDataParse replaces it and sets a validity flag, then
 * getVdData reads string fields from it, falling back to a nested answer string.
 */
package com.torteren.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class VdDataDecomposer {

	private static VdDataDecomposer mVddatadecomposer = new VdDataDecomposer();
	private JSONObject jsonObj = null;
	private JSONObject jsonObjSec = null;
	/**
	 * Starts true while jsonObj is null, so calling getVdData before any successful parse throws
	 * NullPointerException.
	 */
	private boolean dataValid = true;

	private VdDataDecomposer() {
	}

	public static VdDataDecomposer getInstance() {
		return mVddatadecomposer;
	}

	public void vdDataParse(String data) {
		if ((data == null) || data.equals("")) {
			Log.i("voicesmart", "Warning: VdDataDecomposer->vdDataParse() data is null");
			dataValid = false;
			return;
		}
		// Text starting with [ passes this check, but JSONObject rejects arrays, so it still ends
		// up invalid.
		if (!data.startsWith("[") && !data.startsWith("{")) {
			Log.i("voicesmart", "Warning: VdDataDecomposer->vdDataParse() data is not json：" + data);
			dataValid = false;
			return;
		}
		try {
			jsonObj = new JSONObject(data);
			dataValid = true;
		} catch (JSONException e) {
			Log.e("vdDataParse Exception", e.toString());
			dataValid = false;
		}
	}

	public String getVdData(String key) {
		String value = null;
		if (dataValid) {
			try {
				value = jsonObj.getString(key);
			} catch (JSONException e) {
				if (value == null) {
					try {
						// For {"answer":"{\"cmd\":\"x\"}"} and key cmd, the top-level lookup fails
						// and x is read from the parsed answer string.
						jsonObjSec = new JSONObject(jsonObj.getString("answer"));
						value = jsonObjSec.getString(key);
					} catch (JSONException e1) {
						Log.e("getVdData Exception", e.toString());
					}
				}
			}
		}
		return value;
	}
}
