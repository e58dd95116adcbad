package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One code of an air key: the Spirt infrared string, the mode it belongs to and its remark (the
 * temperature for temperature codes).
 */
public class KeyCodeValue implements Serializable {
	@Expose
	String infraredValues;
	@Expose
	String functionType;
	@Expose
	String remarks;
}
