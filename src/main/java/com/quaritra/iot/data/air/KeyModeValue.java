package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * The temperature codes of one mode; statuses caches their sorted remarks.
 */
public class KeyModeValue implements Serializable {
	@Expose
	String mode;
	@Expose
	List<KeyCodeValue> values;

	transient String[] statuses;
}
