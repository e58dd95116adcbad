package com.quaritra.iot.data.sqlite.reduceir;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One key of a normal device: its Spirt infrared string, its name and its key index.
 */
public class KeyCode implements Serializable {
	@Expose
	String infrared;
	@Expose
	String name;
	@Expose
	int index;

	public String getInfrared() {
		return infrared;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}
}
