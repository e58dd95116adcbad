/*
 * Device record loaded from SQLite whose features are parsed lazily from an encoded rawData
 * string. Package code sets type, brand, order index and a DeviceRef, and a DataGetterInf can
 * supply rawData on demand. The ref's type string selects the parser that turns decoded JSON into
 * a FeatureListAble, which backs getFeatures and getFeature. toJson writes edited combine data
 * back into rawData before Gson serializes the object.
 */
package com.quaritra.iot.data.sqlite;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.TypeAbs;
import com.quaritra.iot.data.DeviceRef;
import com.quaritra.iot.data.air.DeviceAir;
import com.quaritra.iot.data.combine.DeviceCombine;
import com.quaritra.iot.data.sqlite.reduceir.ReduceIRData;
import com.quaritra.iot.util.Logger;
import com.quaritra.iot.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceBase<T extends FeatureInf> extends DeviceInf<T> {

	@Expose
	TypeSqlite typeAbs;
	@Expose
	BrandSqlite brandAbs;
	/* 因为不同类型的设备数据处理是不一样的，所以提供特征列表接口由子类实现，
	 * 同时提供外部数据获取接口，由getFeatureListAble获取，按需加载
	 * */
	@Expose
	String rawData;
	/**
	 * Also read by ChangeManagerSqlite as the device's list position; 0 leaves the display name
	 * without a suffix.
	 */
	@Expose
	Integer orderIndex;
	@Expose
	DeviceRef ref;
	
	void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}
	void setDeviceRef(DeviceRef ref) {
		this.ref = ref; 
	}
	
	//外部数据获取
	transient DataGetterInf dataGetter ;
	void setDataGetter(DataGetterInf dataGetter) {
		this.dataGetter = dataGetter;
	}
	/**
	 * Fetches rawData through dataGetter only when it is absent and keeps it for later calls. The
	 * data is decoded, then parsed according to ref.type: "normal", "combine" or "air". Any other
	 * type returns null, as does the case with neither data nor a getter.
	 */
	private FeatureListAble getFeatureListAble() {
		if(rawData==null) {
			if(dataGetter==null)
				return null;
			
			rawData = dataGetter.getData(ref);
		}
		String json = Util.decode(rawData);
		FeatureListAble able = null;
		if(ref.type.equals("normal")) {
			able = ReduceIRData.toReduceIRData(json);
		}
		else if(ref.type.equals("combine")) {
			able = DeviceCombine.toDeviceCombine(json);
		}
		else if(ref.type.equals("air")) {
			able = DeviceAir.toDeviceAir(json);
		}
		return able;
	}
	
	/* 由于在处理数据中，为了方便，提供了FeatureListAble接口的方式，
	 * 而为了减少代码侵入，但又不直接使用继承方式，采用接口中转一次
	 * */
	transient FeatureListAble featureListAble ;
	@Override
	public NamableList<T> getFeatures() {
		// The parsed holder is cached after the first success; a null result is retried on the
		// next call and an empty list is returned meanwhile.
		if(featureListAble==null)
			featureListAble = this.getFeatureListAble();
		return featureListAble==null ? new NamableList<T>() : featureListAble.getFeatures();
	}
	
	
	/**
	 * Brand name, type name, then orderIndex unless it is 0; e.g. brand "A", type "TV", orderIndex
	 * 2 gives "ATV2".
	 */
	public String getDisplayName() {
		return brandAbs.getDisplayName()
				+ typeAbs.getDisplayName()
				+ (orderIndex==0?"":orderIndex);
	}

	@Override
	public TypeAbs getType() {
		return typeAbs;
	}
	void setType(TypeAbs type) {
		// Casts to the SQLite type, so any other TypeAbs implementation throws ClassCastException.
		this.typeAbs = (TypeSqlite) type;
	}

	@Override
	public BrandAbs getBrand() {
		return brandAbs;
	}
	void setBrand(BrandAbs brand) {
		this.brandAbs = (BrandSqlite) brand;
	}

	@Override
	public T getFeature(int id) {
		// Linear search by feature index; returns null when no feature has that id.
		NamableList<T> featureSqliteList = getFeatures();
		T featureSqlite = null;
		for (T f : featureSqliteList) {
			if(f.getIndex() == id) {
				featureSqlite =  f;
				break;
			}
		}
		return featureSqlite;
	}
	
	@Override
	public Integer getOrderIndex() {
		return orderIndex;
	}

	/**
	 * The index comes from the device reference, not from orderIndex.
	 */
	public int getIndex() {
		return ref.indexKey;
	}
	
	
	/*--------------------------json 序列化---------------------------------*/
	public String toJson() {
		//数据受到更改，编码回数据
		if(featureListAble!=null && ref.type.equals("combine")) {
			// Reached only for a decoded combine device, so its current JSON is encoded back into
			// rawData before serialization.
			DeviceCombine deviceCombine = (DeviceCombine) featureListAble;
			String json = deviceCombine.toJson();
			rawData = Util.encode(json);
		}
		
		// A default Gson skips the transient dataGetter and featureListAble, so only rawData
		// carries the feature data.
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	/*--------------------------测试---------------------------------*/
	public static void main(String[] args) {
		
		// Scratch check: [1,2,3,4] becomes [1,2,9,3,4] after the insert at 2, then [1,2,9,4] after
		// removing position 3.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(1);
		list.add(2);
		list.add(3);
		list.add(4);	

		list.add(2, 9);

		list.remove(3);
		Logger.i(list);
	}
}
