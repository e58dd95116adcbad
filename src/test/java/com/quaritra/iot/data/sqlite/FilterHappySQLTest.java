/*
 * Exercises three pieces of the SQLite data layer without a database. Filter builds a WHERE text
 * from the type, brand and length values chosen through filterSelect, and choosing an earlier key
 * again discards everything chosen after it. HappySQL fills objects from a MatrixCursor by column
 * name. An empty DeviceBase is checked for having no features. The helpers set the single field
 * each filter value carries, and length reuses TypeSqlite with an overridden item name to get a
 * third key.
 */
package com.quaritra.iot.data.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.MatrixCursor;

import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.data.DeviceRef;
import com.quaritra.iot.statistics.DeviceUsed;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FilterHappySQLTest {

	private static TypeSqlite type(String code) {
		TypeSqlite type = new TypeSqlite();
		type.type = code;
		return type;
	}

	private static BrandSqlite brand(String name) {
		BrandSqlite brand = new BrandSqlite();
		brand.brand = name;
		return brand;
	}

	/** A third filter key, on the brand table's length column. */
	private static TypeSqlite length(String value) {
		// Overriding getFilterItemName files this value under "length" rather than "type", while
		// the value itself still sits in the type field.
		TypeSqlite length = new TypeSqlite() {
			@Override
			public String getFilterItemName() {
				return "length";
			}
		};
		length.type = value;
		return length;
	}

	@Test
	public void filterQueryTextAndReselection() {
		Filter filter = new Filter();
		assertNull(filter.getQueryString());
		filter.filterSelect(type("tv"));
		BrandSqlite brand = brand("O'Neil");
		filter.filterSelect(brand);
		// The apostrophe is doubled inside the quoted literal, and the parts are joined with AND
		// in the order they were chosen.
		assertEquals("type = 'tv' AND brand = 'O''Neil'", filter.getQueryString());
		assertSame(brand, filter.getValue("brand"));

		// choosing the type again drops the brand chosen after it
		filter.filterSelect(type("air"));
		assertEquals("type = 'air'", filter.getQueryString());
		filter.filterSelect(brand("美的"));
		filter.filterRemoveAfter("type");
		assertEquals("type = 'air'", filter.getQueryString());
		filter.filterClear();
		assertNull(filter.getQueryString());

		// after the type is chosen again, later filters are kept in the order chosen
		filter.filterSelect(type("tv"));
		filter.filterSelect(brand("Sony"));
		filter.filterSelect(length("32"));
		// Choosing "tv" again drops both brand and length. Length, picked next, therefore comes
		// before brand, so the text reads type, length, brand instead of type, brand, length.
		filter.filterSelect(type("tv"));
		filter.filterSelect(length("12"));
		filter.filterSelect(brand("Sony"));
		assertEquals("type = 'tv' AND length = '12' AND brand = 'Sony'", filter.getQueryString());
	}

	@Test
	public void happySqlMapsColumnsToFields() {
		// Columns map to fields by name: type gives getName, name gives getDisplayName, ind gives
		// getIndex and id fills the id field.
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "id", "type", "name", "ind" });
		c.addRow(new Object[] { 1, 7, "tv", "电视", 3 });
		c.addRow(new Object[] { 2, 8, "air", "空调", 4 });
		c.moveToFirst();
		NamableList<TypeSqlite> types = HappySQL.cursor2NamableList(c, TypeSqlite.class);
		assertEquals(2, types.size());
		assertEquals("空调", types.get(1).getDisplayName());
		assertEquals("air", types.get(1).getName());
		assertEquals(4, types.get(1).getIndex());
		assertEquals(7, types.get(0).id);
		// the same rows read again are equal types
		c.moveToFirst();
		NamableList<TypeSqlite> again = HappySQL.cursor2NamableList(c, TypeSqlite.class);
		assertEquals(types, again);
		assertEquals(types.hashCode(), again.hashCode());

		MatrixCursor used = new MatrixCursor(new String[] { "id", "ts", "deviceID", "type", "brand", "orderIndex" });
		used.addRow(new Object[] { 1, 1409198396366L, 2440, "空调", "美的", null });
		used.moveToFirst();
		List<DeviceUsed> list = new ArrayList<DeviceUsed>();
		list.add(new DeviceUsed());
		// cursor2List appends to the list it is given, so the entry already there stays at index 0
		// and the row lands at index 1. A null column leaves the boxed field null.
		HappySQL.cursor2List(used, DeviceUsed.class, list);
		assertEquals(2, list.size());
		assertEquals(Long.valueOf(1409198396366L), list.get(1).ts);
		assertEquals(Integer.valueOf(2440), list.get(1).deviceID);
		assertNull(list.get(1).orderIndex);

		MatrixCursor empty = new MatrixCursor(new String[] { "type" });
		empty.moveToFirst();
		// A cursor with no rows yields an empty list, not null.
		assertEquals(0, HappySQL.cursor2NamableList(empty, BrandSqlite.class).size());
	}

	@Test
	public void deviceWithoutDataHasNoFeatures() {
		DeviceRef ref = new DeviceRef();
		ref.type = "normal";
		DeviceBase<FeatureSqlite> device = new DeviceBase<FeatureSqlite>();
		device.setDeviceRef(ref);
		// With only a DeviceRef and no feature data, the feature list is empty and a lookup by
		// number returns null.
		assertEquals(0, device.getFeatures().size());
		assertNull(device.getFeature(10));
	}
}
