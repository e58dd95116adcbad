/*
 * Builds a fixed list of nine device entries. Each entry gets an id from 0 to 8, a display name
 * chosen by that id, a type one above the id, and an index of 0.
 */
package com.obbetia.irredkey.activity.views;

import java.util.ArrayList;

public class DeviceItemHelper {

	public static ArrayList<DeviceItem> getAllListData() {

		ArrayList<DeviceItem> allListData = new ArrayList<DeviceItem>();

		// Ids run only from 0 to 8, so the default branch is never reached and every entry gets a
		// name.
		for (int i = 0; i < 9; i++) {
			
			DeviceItem device = new DeviceItem();
			device.setDevId(i);
			
			switch (i) {
			case 0:
				device.setDevName("添加设备");
				break;
			case 1:
				device.setDevName("空调");
				break;
			case 2:
				device.setDevName("电视");
				break;
			case 3:
				device.setDevName("机顶盒");
				break;
			case 4:
				device.setDevName("DVD");
				break;
			case 5:
				device.setDevName("风扇");
				break;
			case 6:
				device.setDevName("功放");
				break;
			case 7:
				device.setDevName("IPTV");
				break;
			case 8:
				device.setDevName("灯");
				break;
			default:
				break;
			}
			
			// Types run from 1 to 9; for example, id 4 gets type 5.
			device.setDevType(i+1);
			device.setIndex(0);			
			allListData.add(device);
			
		}

		return allListData;

	}

}
