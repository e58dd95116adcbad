/*
 * Plain mapping of a status label to its integer value, read from configuration.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class StatusValuePair {
	@Expose String status;
	@Expose Integer value;
	public static void main(String[] args) {
		Integer.valueOf("12.0");
	}

}
