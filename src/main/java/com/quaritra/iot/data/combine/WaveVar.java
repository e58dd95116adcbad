/*
 * Wave effect carrying a Gson-exposed name, returned through the Namable interface.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.Namable;

public class WaveVar extends WaveEffect implements Namable{
	@Expose
	private String name;

	public String getName() {
		return name;
	}
	
}
