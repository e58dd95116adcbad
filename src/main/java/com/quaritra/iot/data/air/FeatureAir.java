/*
 * Base class for one remote key with a cyclic list of statuses. Each toggle method moves the
 * currentStatus index and then calls setValue. setValue asks the subclass for that status's
 * KeyCodeValue and converts its infraredValues into the short[] buffer that getData returns.
 * Subclasses supply getStatuses and getKeyCodeValue. They may override isToggleAble, and while it
 * returns false every toggle method returns null.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.util.DataConvert;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * currentStatus is an index into getStatuses(); every status change rebuilds buffer from the
 * matching KeyCodeValue.
 */
public abstract class FeatureAir implements FeatureStatableInf  {
	@Expose
	int keyIndx;
	@Expose
	String displayName;
	
	@Expose
	Integer currentStatus;
	/**
	 * Transient, so it is not read from or written to JSON. It stays null until the first status
	 * change.
	 */
	transient short[] buffer;
	/**
	 * A status missing from the JSON becomes index 0. Subclass init overrides call this.
	 */
	void init() {
		if (currentStatus == null) {
			currentStatus = 0;
		}
	}
	
	@Override
	public boolean isToggleAble() {
		return true;
	}

	abstract KeyCodeValue getKeyCodeValue(Integer index);

	@Override
	public String getDisplayName() {
		return displayName;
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
	public Object getData() {
		return buffer;
	}

	@Override
	public int getIndex() {
		return keyIndx;
	}

	/**
	 * Steps backward with wrap-around: with three statuses, index 0 becomes 2.
	 */
	@Override
	public Object toggleOpposite() {
		if (!isToggleAble()) {
			return null;
		} 
		if (currentStatus > 0) {
			currentStatus--;
		} else {
			currentStatus = this.getStatuses().length - 1;
		}
		return setValue(currentStatus);
	}

	/**
	 * currentStatus is already updated when this runs, so currentStatusValue caches the new status
	 * label. getCurrentStatus returns that cached label once the feature stops being toggleable.
	 * The subclass lookup comes before the conversion, and the mode subclass notifies its listener
	 * during that lookup.
	 */
	private Object setValue(Integer currentStatus) {
		currentStatusValue = getCurrentStatus();
		KeyCodeValue value = getKeyCodeValue(currentStatus);
		buffer = DataConvert.Spirt2Raw(value.infraredValues);
		return buffer;
	}
	
	
	/**
	 * Matches by toString, so a string like "heat" or an enum constant both work, and the first
	 * match wins. If nothing matches, it returns null and leaves the index unchanged.
	 */
	@Override
	public Object toggleValue(Object value) {
		if (!isToggleAble()) {
			return null;
		}  else {
			int index = 0;
			for (Object status: this.getStatuses()) {
				if (status.toString().equals(value.toString())) {
					currentStatus = index;
					return setValue(currentStatus);
				}
				index++;
			}
			return null;
		}
		
	}
	
	transient Object currentStatusValue;
	@Override
	public Object toggleIndex(Integer index) {
		if (!isToggleAble() || index >= this.getStatuses().length) {
			return null;
		} else {
			currentStatus = index;
			return setValue(currentStatus);
		}
	}

	/**
	 * Steps forward with wrap-around: with three statuses, index 2 becomes 0.
	 */
	@Override
	public Object toggle() {
		if (!isToggleAble()) {
			return null;
		} 
		
		if (currentStatus + 1 < this.getStatuses().length) {
			currentStatus++;
		} else {
			currentStatus = 0;
		}
		return setValue(currentStatus);
	}

	@Override
	public Integer getCurrentStatusIndex() {
		return currentStatus;
	}

	/**
	 * Falls back to the cached label when the feature is not toggleable or has no statuses or
	 * index. It throws when the status array is empty.
	 */
	@Override
	public Object getCurrentStatus() {
		if (!isToggleAble()) {
			return currentStatusValue;
		} else 
		if (this.getStatuses() == null || this.getCurrentStatusIndex() == null) {
			return currentStatusValue;
		} else {
			if (this.getStatuses().length < 1) {
				throw new RuntimeException("status size ==0");
			}
			return this.getStatuses()[this.getCurrentStatusIndex()];
		}
	}

}
