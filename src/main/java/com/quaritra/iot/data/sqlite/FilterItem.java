/*
 * Filter condition given as a column name and the value it must equal.
 */
package com.quaritra.iot.data.sqlite;

public interface FilterItem {
	public String getFilterItemName() ;
	public String getFilterItemValue() ;
}
