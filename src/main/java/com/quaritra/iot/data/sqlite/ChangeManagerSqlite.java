/*
 * Steps through stored devices that share a given device's type and brand, so that device can be
 * swapped for another. The constructor builds a type-then-brand filter, loads the matching list
 * and starts one place after the given device. moveToNext and moveToPrevious wrap around and
 * refresh the cursor device. select commits the choice through ManagerSqlite.replace.
 */
package com.quaritra.iot.data.sqlite;

import android.content.Context;

import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.ChangeManagerInf;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.TypeAbs;

import java.util.List;

public class ChangeManagerSqlite implements ChangeManagerInf {

	ManagerSqlite managerSqlite;
	private TypeAbs type;
	private BrandAbs brand;
	private final NamableList<DeviceBase> list;
	private int index = 0;
	DeviceBase previousDevice;//用于对比，当前设备的引用，可能替换
	DeviceBase deviceSqlite;//游标指向 
	
	ChangeManagerSqlite(Context context,DeviceInf device) {
		managerSqlite = ManagerSqlite.getInstance(context);
		
		Filter filter = new Filter();
		type = device.getType();
		brand = device.getBrand();
		filter.filterSelect(type);
		filter.filterSelect(brand);
		previousDevice = (DeviceBase) device;
		
		list = managerSqlite.getDeviceList(filter);
		index = previousDevice.orderIndex;
		// Uses orderIndex as a list position and starts on the next entry; e.g. orderIndex 2 in a
		// list of 5 lands on 3, while the last position wraps to 0.
		moveToNext();
	}
	
	@Override
	public boolean moveToNext() {
		boolean ret = true;
		// Returns false only on wrap; with 3 entries, index 2 becomes 0.
		if(index+1<list.size()) {
			index++;
		}
		else {
			index = 0;
			ret = false;
		}
		deviceSqlite = list.get(index);
		return ret;
	}
	@Override
	public boolean moveToPrevious() {
		boolean ret = true;
		if(index-1<0) {
			index = list.size()-1;
			ret = false;
		}
		else {
			index--;
		}
		deviceSqlite = list.get(index);
		return ret;
	}
	
	public DeviceInf select() {
		// Identity comparison: if the cursor still holds the original object, nothing is stored;
		// otherwise the chosen device replaces the original.
		if(previousDevice==deviceSqlite)
			return deviceSqlite;
		else {
			managerSqlite.replace(this.deviceSqlite,previousDevice);
			return deviceSqlite;
		}
	}
	public void delete() {
		managerSqlite.remove(previousDevice);
	}

	@Override
	public List<FeatureSqlite> getFeatures() {
		return deviceSqlite.getFeatures();
	}

	@Override
	public TypeAbs getType() {
		return type;
	}
	@Override
	public BrandAbs getBrand() {
		return brand;
	}

	@Override
	public int getSize() {
		return list.size();
	}

	@Override
	public int getCurrentIndex() {
		return index;
	}

	@Override
	public DeviceInf getCurrentDevice() {
		return deviceSqlite;
	}

	@Override
	public String getDisplayName() {
		return deviceSqlite.getDisplayName();
	}

}
