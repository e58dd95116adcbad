/*
 * Key feature wrapping a KeyCode: name and index come from the key code, and toggle turns its
 * infrared string into raw data through DataConvert.Spirt2Raw.
 */
package com.quaritra.iot.data.sqlite;

import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.data.sqlite.reduceir.KeyCode;
import com.quaritra.iot.util.DataConvert;

/**
 * 每个按键特征
 */
public class FeatureSqlite implements FeatureInf {
	
	KeyCode keyCode;
	
	public FeatureSqlite(KeyCode keyCode) {
		this.keyCode = keyCode;
	}
	
	public Object toggle() {
		String signal = keyCode.getInfrared();
		return DataConvert.Spirt2Raw(signal);
	}

	@Override
	public String getDisplayName() {
		return keyCode.getName();
	}

	@Override
	public int getIndex() {
		return keyCode.getIndex();
	}

}
