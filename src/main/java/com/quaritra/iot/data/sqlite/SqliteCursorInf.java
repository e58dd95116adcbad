/*
 * Abstract base holding a cursor and requiring conversion to a Displayable item plus an equality
 * check against one.
 */
package com.quaritra.iot.data.sqlite;

import android.database.Cursor;

import com.quaritra.iot.api.base.Displayable;

abstract public class  SqliteCursorInf <T extends Displayable> {
	Cursor cursor;
	public abstract T toObject();
	public abstract boolean  isEqual(T item);
}
