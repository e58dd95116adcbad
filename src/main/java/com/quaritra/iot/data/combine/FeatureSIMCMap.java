/*
 * Status list of holders, each pairing a status with a converted value and a feature status;
 * changing the selection untoggles the old holder's feature status and toggles the new one's.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FeatureSIMCMap extends FeatureSISO {
	
	@Expose
	List<StatusValueHolder> statuses;
	
	private transient Object[] keys = null;
	
	@Override
	public Object[] getStatuses() {
		
		// Status keys are built once and cached.
		if (keys == null) {
			keys = new Object[statuses.size()];
			for (int i=0; i<statuses.size(); i++) {
				keys[i] = statuses.get(i).status;
			}
		}
		
		return keys;
	}
	
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		
		for (StatusValueHolder status : statuses) {
			status.init(basicFeature);
		}
	}

	@Override
	protected int generalSet(Integer value) {
		int ret;
		if(value == currentStatus) {
			ret = 1;
		} else {
			// Both holders are fetched before the parent call replaces currentStatus, so the old
			// one is still reachable.
			StatusValueHolder past = statuses.get(currentStatus);
			StatusValueHolder current = statuses.get(value);
			
			ret = super.generalSet(value);
			if (ret == -1) {
				ret = -1;
			} else {
				past.featureStatus.unToggle();
				current.featureStatus.toggle();
			}
		}
		
		return ret;
	}
	
	@Override
	protected Integer convert(Integer value) {
		return statuses.get(value).value;
	}
}
