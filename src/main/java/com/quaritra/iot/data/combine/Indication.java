/*
 * Read-only view of another feature's status, with a name and display name for presentation. init
 * resolves featureIndicateIndex to that feature. Both status getters delegate to it, so init must
 * run before either is called.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.IndicationInf;
import com.quaritra.iot.api.base.Namable;

public class Indication implements Namable,Displayable,IndicationInf{
	@Expose String name;
	@Expose String displayName;
	@Expose Integer featureIndicateIndex;
	
	transient FeatureCombine feature;
	
	@Override
	public String getDisplayName() {
		return displayName;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public Object getCurrentStatus() {
		return feature.getCurrentStatus();
	}
	@Override
	public Integer getCurrentStatusIndex() {
		return feature.getCurrentStatusIndex();
	}
	
	public void init(BasicFeatureInf basicFeature){
		feature = basicFeature.getFeature(featureIndicateIndex);
	}
	
}
