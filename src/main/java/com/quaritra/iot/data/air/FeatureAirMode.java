/*
 * Mode key whose statuses are mode names built from the numeric functionType of each key code. It
 * tells a ModeListener, which is the temperature feature in DeviceAir, the mode code whenever the
 * selected index changes.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureAirMode extends FeatureAir {
	public static void main(String[] args) {
	}
	@Expose
	String[] statuses;
	
	@Expose
	List<KeyCodeValue> value;
	
	@Expose
	Map<Integer,Integer> status2mode;
	/**
	 * The last index reported to the listener. It starts at the initial status so that the first
	 * lookup of that same index sends no notification.
	 */
	transient Integer last;
	
	transient ModeListener listener;
	/**
	 * Pushes the current mode code at once, so the listener is in sync before any toggle.
	 */
	public void setListener(ModeListener listener) {
		this.listener = listener;
		listener.onModeChange( status2mode.get(currentStatus));
	}
	
	public static final transient String[] modes = new String[] {"auto","dehumidify","air","heat","cool"};
	
	/**
	 * When statuses are not in the JSON, this sorts the codes by numeric functionType, so status i
	 * uses the i-th code. For example, types "3" and "0" give statuses ["auto","heat"] and
	 * status2mode {0→0, 1→3}. Each functionType must be 0 to 4 to index modes.
	 */
	@Override
	void init() {
		displayName = "模式";
		super.init();
		last = currentStatus;
		if (statuses == null) {
			statuses = new String[value.size()];
			status2mode = new HashMap<>(value.size());
			int index = 0 ;
			Collections.sort(value,new ModeCompare());
			for (KeyCodeValue keyCodeValue: value) {
				int id = Integer.valueOf(keyCodeValue.functionType);
				statuses[index] = modes[id];
				status2mode.put(index,id);//one key for one mode key
				index++;
			}
		}
	}

	private class ModeCompare implements Comparator<KeyCodeValue>
	{
		@Override
		public int compare(KeyCodeValue o1, KeyCodeValue o2) {
			return  Integer.valueOf(o1.functionType) - Integer.valueOf(o2.functionType);
		}
		
	}
	
	@Override
	public Object[] getStatuses() {
		return statuses;
	}

	@Override
	KeyCodeValue getKeyCodeValue(Integer val) {
		// The listener, if one is set, is told only when the index differs from the last one seen.
		if (last != val && listener != null) {
			last = val;
			listener.onModeChange(status2mode.get(val));
		}
		return  value.get(val);
	}

}
