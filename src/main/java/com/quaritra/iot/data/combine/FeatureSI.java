/*
 * Single-input feature stepping through a list of statuses. Every state change goes through
 * generalSet, which converts the index, stores it, pushes the converted value to valueSetter and
 * notifies the device by list position. toggle and toggleOpposite step forward or back, wrapping
 * around when rotatable, which defaults to true.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

/**
 * Single-input feature whose currentStatus is an index into getStatuses().
 */
public abstract class FeatureSI extends FeatureCombine {

	transient SetValuable valueSetter;
	
	@Expose
	protected Integer currentStatus;
	
	@Expose
	Boolean rotatable;
	
	@Override
	public Integer getCurrentStatusIndex() {
		return currentStatus;
	}
	
	protected Integer convert(Integer value) {
		return value;
	}
	
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);

		if (rotatable == null) {
			rotatable = true;
		}
	}
	
	/**
	 * Returns 1 when value == currentStatus and -1 when convert yields null, in both cases leaving
	 * the state unchanged; otherwise it returns the setter's result, and currentStatus is updated
	 * before the setter runs.
	 */
	protected int generalSet(Integer value) {
		
		if (!isToggleAble()) {
			throw new RuntimeException("the feature " + getDisplayName() + " is not toggleAble");
		}

		int i;
		if(value == currentStatus) {
			i = 1;
		} else {
			Integer val = convert(value);
			if (val == null) {
				i = -1;
			} else {
				currentStatus = value;
				i = valueSetter.setValue(val);
				basicFeature.onFeatureChange(index);
			}
				
		}
		return i;
	}
	
	@Override
	public Object getCurrentStatus() {
		return getStatuses()[currentStatus];
	}
	
	@Override
	public Object toggleOpposite() {
		int value = currentStatus;
		if (value > 0) {
			value--;
		} else if (rotatable){
			value =  getStatuses().length - 1;
		}
		generalSet(value);
		return basicFeature.getData();
	}
	
	@Override
	public Object toggleValue(Object value) {
		if (value == null) {
			throw new RuntimeException("value == null");
		}
		int i = 0;
		for (Object status : getStatuses()) {
			if (status.toString().equals(value.toString())) {
				generalSet(i);
				break;
			}
			i++;
		}
		return basicFeature.getData();
	}

	@Override
	public Object toggleIndex(Integer index) {
		// Indexes at or beyond the status count are ignored.
		if (index < getStatuses().length) {
			generalSet(index);
		}
		return basicFeature.getData();
	}
	
	@Override
	public Object toggle() {
		int value = currentStatus;
		 // With 3 statuses at index 2, a rotatable feature moves to 0; otherwise it stays at 2.
		 if (value + 1 < getStatuses().length){
			 value++;
		 } else if (rotatable) {
			 value = 0;
		 }
		generalSet(value);
		return basicFeature.getData();
	}
}
