/*
 * Composite feature holding child features and indications; its status is the concatenated text of
 * every child status followed by every indication status.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.NamableList;

import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class FeatureMIMO extends FeatureCombine {

	@Expose
	protected NamableList<FeatureCombine> features = new NamableList<FeatureCombine>();	
	@Expose
	protected List<Indication> indications = new NamableList<Indication>();
	
	@Override
	public Object getCurrentStatus() {
		String ind = "";
		for (FeatureCombine feature : features) {
			ind += feature.getCurrentStatus();
		}
		for (Indication indication : indications) {
			ind += indication.getCurrentStatus();
		}
		return ind;
	}
	
	/**
	 * Passes the same device link down to every child and indication, so their changes call back
	 * into the same device.
	 */
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);

		for (FeatureCombine combineFeature : features) {
			combineFeature.init(basicFeature);
		}
		
		for (Indication combineFeature : indications) {
			combineFeature.init(basicFeature);
		}
	}
}
