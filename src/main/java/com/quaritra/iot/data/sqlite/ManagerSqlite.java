/*
 * Serves infrared device data from a prebuilt SQLite database that SQLiteAssetHelper ships from
 * the app assets, and also fronts the transmitter and the saved-device store. Catalog lookups work
 * through one shared FilterInf: getTypeList reads deviceType, getBrandList reads deviceTypeBrand,
 * and getDeviceList decodes the first matching row's data column into DeviceRef entries wrapped as
 * DeviceBase objects. Each such device keeps this instance as its data getter, so its key data is
 * later read from the KeyValue table by indexKey through getData. Saved-device changes go to
 * LocalStoreManager and then notify the registered DataChangeListeners, while start and stop count
 * the users of the transmitter.
 */
package com.quaritra.iot.data.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.DataChangeListener;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.ManagerSyncInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.base.TypeAbs;
import com.quaritra.iot.data.DeviceRef;
import com.quaritra.iot.thread.ThreadPoolExecutorManager;
import com.quaritra.iot.transmitter.TransmitInf;
import com.quaritra.iot.transmitter.TransmitThreadBase;
import com.quaritra.iot.util.Logger;
import com.quaritra.iot.util.Util;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class ManagerSqlite extends SQLiteAssetHelper implements
		ManagerSyncInf, DataGetterInf{

	private static final String DATABASE_NAME = "ir.db";
	 /**
	  * With setForcedUpgrade, raising this number makes the helper overwrite the device's copy
	  * with the asset database, so rows deleted through removeBrand come back.
	  */
	 static final int DATABASE_VERSION = 1;
	
	private static TransmitInf transmitter;
	private static LocalStoreManager localStoreManager;
	
	private static ManagerSqlite managerSqlite;

	private final static NamableList<DeviceInf<FeatureInf>> deviceList =  new NamableList();
	private static Integer lastSelectDeviceIndex;
	private DeviceInf<FeatureInf> lastSelectDevice;
	private Integer devicePosition = null;
	private final static HashSet<DataChangeListener> listeners = new HashSet<DataChangeListener>();

	private ManagerSqlite(Context context) {
		super(context, DATABASE_NAME, null /* factory */, DATABASE_VERSION);
		setForcedUpgrade();
		transmitter = TransmitThreadBase.getTransmit(context);

		localStoreManager = new LocalStoreManager(context, this);

	}
	/**
	 * Lazy singleton: only the context from the first call is used, and contexts passed later are
	 * ignored.
	 */
	public static ManagerSqlite getInstance(Context context) {
		if (managerSqlite == null) {
			managerSqlite = new ManagerSqlite(context);
		}
		return managerSqlite;
	}
	
	/**
	 * The filter's query string is the whole WHERE clause, with no bound arguments. The cursor
	 * comes back positioned on its first row, and the caller must close it.
	 */
	private Cursor sqliteQueryHelper(String sqlTable, String[] sqlSelect,FilterInf filter){
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();  
		qb.setTables(sqlTable); 
		String where = filter.getQueryString();
		Cursor c = qb.query(db, sqlSelect, where, null, null,null, null);
		c.moveToFirst();
		
		return c;
	}

	@Override
	public NamableList<TypeSqlite> getTypeList(FilterInf filter) {	
		Logger.i("getTypeList");
		String sqlSelect[] = { "_id", "id", "type", "name", "ind"};
		String sqlTable = "deviceType";
		// The shared filter is reset first, since types sit at the top of the type, brand and
		// device narrowing.
		filter.filterClear();

		Cursor c = sqliteQueryHelper(sqlTable,sqlSelect,filter);

		NamableList<TypeSqlite> typeList = HappySQL.cursor2NamableList(c, TypeSqlite.class);
		c.close();

		return typeList;
	}

	@Override
	public NamableList<BrandSqlite> getBrandList(FilterInf filter) {
		Logger.i("getBrandList");
		String sqlSelect[] = { "type", "brand", "length"};
		String sqlTable = "deviceTypeBrand";

		filter.filterRemoveAfter("type");

		Cursor c = sqliteQueryHelper(sqlTable,sqlSelect,filter);

		NamableList<BrandSqlite> brandList = HappySQL.cursor2NamableList(c, BrandSqlite.class);
		c.close();

		return brandList;
	}
	
	
	@Override
	public NamableList<DeviceBase> getDeviceList(FilterInf filter) {
		Logger.i("getDeviceList");

		String sqlSelect[] = { "type", "brand", "length", "data"};
		String sqlTable = "deviceTypeBrand";

		// The filter must match a row: the first row's data column is read without checking the
		// count, and any further rows are ignored.
		Cursor c = sqliteQueryHelper(sqlTable,sqlSelect,filter);
		
		String data = c.getString(c.getColumnIndex("data"));
		c.close();
		Gson gson = new Gson();
		// The stored column is encoded; after Util.decode it is a JSON array of DeviceRef objects
		// that Gson reads into a list.
		data = Util.decode(data);
		ArrayList<DeviceRef> refs = gson.fromJson(data,
				new TypeToken<ArrayList<DeviceRef>>() {
				}.getType());

		// The filter must hold a BrandAbs under "brand" and a TypeAbs under "type", or these casts
		// throw; every device built below gets the same two.
		BrandAbs brand = (BrandAbs) filter.getValue("brand");
		TypeAbs type = (TypeAbs) filter.getValue("type");

		NamableList<DeviceBase> list = new NamableList();
		int index = 0;

		for (DeviceRef ref : refs) {
			DeviceBase device = new DeviceBase();
			device.setDeviceRef(ref);
			// Lets the device load its key data later through getData, keyed by its ref's
			// indexKey.
			device.setDataGetter(this);
			device.setBrand(brand);
			device.setType(type);
			// Order follows the decoded array: the first ref gets 0, the second 1, and so on.
			device.setOrderIndex(index++);
			list.add(device);
		}
		return list;
	}

	/**
	 * Removes the KeyValue row that getData would read for this ref.
	 */
	private void removeOriginalDevice(DeviceRef ref) {
		SQLiteDatabase db=getWritableDatabase();
		String[] args = {String.valueOf(ref.indexKey)};
		db.delete("KeyValue", "id=?",args);
	}

	public void removeBrand(FilterInf filter) {
		Logger.i("removeBrand");

		String sqlSelect[] = { "type", "brand", "length", "data"};
		String sqlTable = "deviceTypeBrand";

		Cursor c = sqliteQueryHelper(sqlTable,sqlSelect,filter);
		
		String data = c.getString(c.getColumnIndex("data"));
		c.close();
		Gson gson = new Gson();
		data = Util.decode(data);
		ArrayList<DeviceRef> refs = gson.fromJson(data,
				new TypeToken<ArrayList<DeviceRef>>() {
				}.getType());
		// Key rows go first because the refs naming them are stored in the brand rows deleted
		// next.
		for (DeviceRef dr : refs) {
			removeOriginalDevice(dr);
		}
		SQLiteDatabase db = getWritableDatabase();
		db.delete(sqlTable, filter.getQueryString(),null);
		
		filter.filterRemoveAfter("type");
	}
	/**
	 * Screens that start and stop the manager. A new screen starts before the one it covers stops,
	 * so the transmitter runs while any of them is started.
	 */
	private int started = 0;
	@Override
	public OperateResult start() {
		Logger.i("start");
		// Only the move from 0 to 1 starts the transmitter: start, start, stop leaves the count at
		// 1 and the transmitter on.
		if (started++ == 0)
			transmitter.start();
		return OperateResult.OK;
	}
	@Override
	public OperateResult stop() {
		Logger.i("stop");
		if (--started == 0)
			transmitter.stop();
		
	      // The store is stopped on a pool thread on every call, whatever the count, so stop
	      // returns before that work ends.
	      ThreadPoolExecutorManager.getInstance().submit(new Runnable() {
				
				@Override
				public void run() {
					localStoreManager.stop();		
				}
			});
		
		
		return OperateResult.OK;
	}
	@Override
	public OperateResult sendIR(Object data) {
		Logger.i("sendIR");
		return transmitter.sendIR(data);
	}
	
	/**
	 * Each store change here and in replace and remove is followed by a call to every listener, on
	 * the calling thread.
	 */
	void selectDevice(DeviceInf device) {
		Logger.i("selectDevice");
		localStoreManager.selectDevice(device);
		notifyDataChange();
	}

	void replace(DeviceInf src,DeviceInf dst) {
		Logger.i("replace");
		
		localStoreManager.replace(src, dst);
		notifyDataChange();
	}

	@Override
	public OperateResult remove(DeviceInf device) {
		Logger.i("remove");
		OperateResult or =  localStoreManager.remove(device);
		notifyDataChange();
		return or;
	}
	@Override
	public NamableList<DeviceInf> getSaveDeviceList() {
		Logger.i("getSaveDeviceList");
		return localStoreManager.getSaveDeviceList();
	}
	@Override
	public void addListener(DataChangeListener listener) {
		listeners.add(listener);
	}
	@Override
	public void removeListener(DataChangeListener listener) {
		listeners.remove(listener);
	}
	private void notifyDataChange() {
		for (DataChangeListener listener : listeners) {
			listener.onDataChange();
		}
	}

	@Override
	public String getData(DeviceRef ref) {
		String data = null;
		SQLiteDatabase db=getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();  

		// Created if absent so the query below finds the table even in a copy of the database that
		// lacks it.
		db.execSQL("create table if not exists KeyValue (id integer primary key,data string)");
		String sqlSelect[] = { "id", "data" };
		String sqlTable = "KeyValue";
		String where = "id = " + ref.indexKey;
		qb.setTables(sqlTable); 
		
		Cursor c = qb.query(db, sqlSelect, where, null, null,null, null);
	
		// No row for the key leaves the result null.
		if(c.getCount()>=1){
			c.moveToFirst();
			data = c.getString(c.getColumnIndex("data"));
		}
		c.close();
		return data;
	}
	@Override
	public DeviceInf getDevice() {
		return localStoreManager.getDevice();
	}
	@Override
	public int getDevicePosition() {
		return localStoreManager.getDevicePosition();
	}
}
