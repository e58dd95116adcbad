/*
 * Builds an air-conditioner remote from JSON and runs a manual test that cycles its features. A
 * Gson builder gets a runtime subtype factory so that each entry in keyCodes becomes a mode, power
 * or temperature feature. After parsing, init gives every feature a start status and connects the
 * mode feature to the temperature feature. The temperature feature can then follow mode changes.
 */
package com.quaritra.iot.data.air;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.util.InputStreamUtils;
import com.quaritra.iot.util.Logger;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.FileReader;
import java.io.InputStream;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DeviceAir  implements FeatureListAble<FeatureAir>{
	@Expose
	String serialnumber;
	@Expose
	NamableList<FeatureAir> keyCodes;
	
	@Expose
	Integer score;
	
	
	public static GsonBuilder addGsonBuilder(GsonBuilder builder){
		// Gson reads the "keyName" property of each feature object and picks the subclass whose
		// label matches: "模式" gives a mode feature, "开关" gives power and "温度加" gives temperature.
		RuntimeTypeAdapterFactory<FeatureAir> waveFactory = RuntimeTypeAdapterFactory
				.of(FeatureAir.class,"keyName")
				.registerSubtype(FeatureAirMode.class,"模式")
		        .registerSubtype(FeatureAirPower.class,"开关")
		        .registerSubtype(FeatureAirTemperature.class,"温度加");

		return builder.registerTypeAdapterFactory(waveFactory);
	}
	
	public static DeviceAir toDeviceAir(String json){
		GsonBuilder builder=new GsonBuilder();
		builder=addGsonBuilder(builder);
		Gson gson =builder.create();
		DeviceAir data=gson.fromJson(json, DeviceAir.class);
		
		init(data);
		
		return data;
	}

	/**
	 * Must run after parsing. The temperature feature has no key codes until a mode is pushed to
	 * it here.
	 */
	private static void init(DeviceAir data) {
		FeatureAirMode mode = null;
		FeatureAirTemperature temp = null;
		 for (FeatureAir featureAir : data.getFeatures()) {
			 // The feature with keyIndx 41 is cast to the mode type and the one with 67 to the
			 // temperature type. A different subclass at either index throws ClassCastException.
			 if (featureAir.keyIndx == 41) {
				 mode = (FeatureAirMode)featureAir;
			 } else if (featureAir.keyIndx == 67) {
				 temp = (FeatureAirTemperature) featureAir;
			 }
			featureAir.init();
			// The check runs only after featureAir.init(). So whichever of the two features comes
			// second has been initialised, and both are initialised before setListener first reads
			// the mode table. The call repeats for every later feature, and each call pushes the
			// current mode again.
			if (mode != null && temp != null) {
				mode.setListener(temp);
			}
		}
	}
	public static DeviceAir toDeviceAir(FileReader json){
		GsonBuilder builder=new GsonBuilder();
		builder=addGsonBuilder(builder);
		Gson gson =builder.create();
		
		
		DeviceAir data=gson.fromJson(json, DeviceAir.class);
		
		init(data);
		return data;
	}
	
	/**
	 * For each feature, logs the current status, then steps it forward once with toggle. It logs
	 * the new status and the returned pulse buffer as space-separated numbers. A feature with no
	 * current status is logged by name only and is not toggled.
	 */
	private static void testFeature(NamableList<FeatureAir> features) {
		for (FeatureAir featureAir : features) {
			 String log = featureAir.getDisplayName() + ": ";
			 Object obj = featureAir.getCurrentStatus();
			 if (obj == null)  {
				 Logger.i(log);
				 continue;
			 } else {
				 Logger.i(log+obj.toString());
			 }	
			 short[] data = (short[])featureAir.toggle();
			 
			 log = featureAir.getDisplayName() + ": ";
			 obj = featureAir.getCurrentStatus();
			 if (obj == null)  {
				 Logger.i(log);
				 continue;
			 } else {
				 Logger.i(log+obj.toString());
			 }	
			 Logger.i(obj.toString());
			 if (data == null) {
				 Logger.i();
			 } else {
				 String d = "";
				 for (short b: data) {
					 d += " " + b;
				 }
				 Logger.i(d);
			 }
			 Logger.i();
			 Logger.i();
		}
	}
	/**
	 * Nine passes step each feature forward nine times, so every status of a feature with up to
	 * nine statuses is visited.
	 */
	public static void main(String[] args) throws Exception {
		DeviceAir air = DeviceAir.toDeviceAir(new FileReader("C:\\workspace\\projects\\IRKey\\data\\out.txt"));
		NamableList<FeatureAir> features = air.getFeatures();
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
	}
	/**
	 * Reads the whole stream into a string, then parses it like toDeviceAir(String).
	 */
	public static DeviceAir toDeviceAir(InputStream open) throws Exception {
		String data = InputStreamUtils.InputStreamTOString(open);
		return toDeviceAir(data);
	}
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	@Override
	public boolean equals(Object other) {
		return EqualsBuilder.reflectionEquals(this, other);
	}
	@Override
	public NamableList<FeatureAir> getFeatures() {
		return keyCodes;
	}

	/**
	 * Uses a plain Gson without the subtype factory. Transient fields such as each feature's
	 * buffer are left out.
	 */
	public String toJSON(){
		Gson gson =new Gson();
		return gson.toJson(this,DeviceAir.class);
	}
	
}
