/*
 * Row from the deviceType table that also acts as a filter entry named "type", whose value is the
 * type column.
 */
package com.quaritra.iot.data.sqlite;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.TypeAbs;

public class TypeSqlite extends TypeAbs implements FilterItem {
	@Expose
	int id;
	@Expose
	String type;
	@Override
	public String getFilterItemName() {
		return "type";
	}
	@Override
	public String getFilterItemValue() {
		return type;
	}
	@Expose
	String name;
	@Expose
	int ind;

	public String getDisplayName() {
		return name;
	}
	@Override
	public int getIndex() {
		return ind;
	}
	/**
	 * Returns the type column; the name column serves as the display name instead.
	 */
	@Override
	public String getName() {
		return type;
	}
}
