package com.quaritra.iot.data.sqlite;

import android.database.Cursor;

import com.quaritra.iot.api.base.NamableList;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Maps cursor rows to objects: from the cursor's current row to its end, each row becomes one
 * object whose fields take the columns of the same name. Columns without such a field are skipped.
 */
public class HappySQL {

	public static <T> NamableList<T> cursor2NamableList(Cursor c, Class<T> clazz) {
		NamableList<T> list = new NamableList<T>();
		cursor2List(c, clazz, list);
		return list;
	}

	public static <T> List<T> cursor2List(Cursor c, Class<T> clazz, List<T> list) {
		try {
			while (!c.isAfterLast()) {
				T item = clazz.getDeclaredConstructor().newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field field = getField(clazz, c.getColumnName(i));
					if (field != null) {
						setField(item, field, c, i);
					}
				}
				list.add(item);
				c.moveToNext();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static Field getField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		return null;
	}

	private static void setField(Object item, Field field, Cursor c, int i) throws IllegalAccessException {
		Class<?> type = field.getType();
		field.setAccessible(true);
		if (c.isNull(i)) {
			if (!type.isPrimitive()) {
				field.set(item, null);
			}
		} else if (type == int.class || type == Integer.class) {
			field.set(item, c.getInt(i));
		} else if (type == long.class || type == Long.class) {
			field.set(item, c.getLong(i));
		} else if (type == double.class || type == Double.class) {
			field.set(item, c.getDouble(i));
		} else {
			field.set(item, c.getString(i));
		}
	}
}
