/*
 * Temperature key whose list of codes depends on the current mode. keyCodeValues stays null, and
 * isToggleAble stays false, until onModeChange finds a values entry for that mode. Once an entry
 * is found, the statuses are that entry's temperature remarks, and status i sends the i-th sorted
 * code.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeatureAirTemperature extends FeatureAir implements ModeListener {

	public static void main(String[] args) {
		Boolean sort = null;
		if (Boolean.TRUE.equals(sort)) {
			Logger.i("mark");
		}
	}
	
	transient List<KeyCodeValue> keyCodeValues;
	

	@Override
	KeyCodeValue getKeyCodeValue(Integer value) {
		return keyCodeValues.get(value);
	}
	
	@Expose
	List<KeyModeValue> values;
	
	@Override
	public Object[] getStatuses() {
		return statuses;
	}
	String[] statuses;

	/**
	 * Selects the entry whose mode parses to the given code. On the first visit it sorts that
	 * entry's codes by numeric remarks and stores the resulting labels on the entry, so later
	 * switches back reuse them. For example, remarks "26","18","22" become statuses
	 * ["18","22","26"]. With no match, keyCodeValues becomes null and the previous statuses
	 * remain.
	 */
	private void updateKeyCodeValues(int mode) {
		boolean found = false;
		for (KeyModeValue value :values) {
			int m = Integer.valueOf(value.mode);
			if (m == mode) {
				keyCodeValues = value.values;
				found = true;
				if (value.statuses == null) {
					Collections.sort(keyCodeValues,new KeycodeCompare());
					statuses = new String[keyCodeValues.size()];
					int index = 0;
					for (KeyCodeValue keyCodeValue: keyCodeValues) {
						statuses[index++] = keyCodeValue.remarks;
					}
					value.statuses = statuses;
				}
				statuses = value.statuses;
				break;
			}
		}
		if (!found) {
			keyCodeValues = null;
		}
	}

	@Override
	public boolean isToggleAble() {
		return keyCodeValues != null;
	}

	@Override
	public void onModeChange(int mode) {
		updateKeyCodeValues(mode);
	}

	/**
	 * Drops mode entries that have no codes. A mode without temperatures then finds no match and
	 * leaves the feature untoggleable.
	 */
	@Override
	void init() {
		displayName = "温度";
		super.init();
		
		List<KeyModeValue> toRemove = new ArrayList<>();
		for (KeyModeValue mode:values) {
			if (mode.values.size() == 0) {
				toRemove.add(mode);
			}
		}
		values.removeAll(toRemove);
	}
	
	/**
	 * Assumes every remark is an integer string. Otherwise Integer.valueOf throws
	 * NumberFormatException during the sort.
	 */
	private class KeycodeCompare implements Comparator<KeyCodeValue>
	{
		@Override
		public int compare(KeyCodeValue o1, KeyCodeValue o2) {
			return  Integer.valueOf(o1.remarks) - Integer.valueOf(o2.remarks);
		}
		
	}

}
