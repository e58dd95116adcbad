/*
 * Brand row filled from Gson-exposed fields; the brand column is both the display name and the
 * value of the "brand" filter, while id supplies the index.
 */
package com.quaritra.iot.data.sqlite;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.BrandAbs;

public class BrandSqlite extends BrandAbs implements FilterItem{

	@Expose
	int id;
	@Expose
	String brand;
	@Expose
	String type;
	@Expose
	int length;
	
	@Override
	public String getDisplayName() {
		return brand;
	}
	@Override
	public String getFilterItemName() {
		return "brand";
	}
	@Override
	public String getFilterItemValue() {
		return brand;
	}
	@Override
	public int getIndex() {
		return id;
	}

}
