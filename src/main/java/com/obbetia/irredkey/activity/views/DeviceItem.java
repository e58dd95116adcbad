package com.obbetia.irredkey.activity.views;

/**
 * One entry of the device list that DeviceItemHelper builds.
 */
public class DeviceItem {

	private int devId;
	private String devName;
	private int devType;
	private int index;

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public void setDevType(int devType) {
		this.devType = devType;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
