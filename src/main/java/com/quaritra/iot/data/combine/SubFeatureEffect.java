/*
 * Forwards a status index to a sub-feature. A JEXL condition can gate it and a JEXL expression
 * rewrite it, both evaluated with the incoming value bound as v.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.JexlUtil;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.MapContext;

public class SubFeatureEffect {
	
	@Expose String condition;
	@Expose Integer subFeaturesIndex;
	@Expose String expression;
	
	private transient Expression cond;
	private transient Expression exp;
	private transient FeatureCombine feature;
	
	Object toggleIndex(Integer v){
		JexlContext jc = new MapContext();
		jc.set("v", v);
		// With condition v > 1 and expression v - 1, input 3 calls toggleIndex(2); without a
		// condition, v passes unchanged and the expression is ignored.
		if(cond != null){
			Boolean isTrue = (Boolean) cond.evaluate(jc);
			if(isTrue){
				v = (Integer) exp.evaluate(jc);
				return feature.toggleIndex(v);
			}
		}else {
			return feature.toggleIndex(v);
		}
		// A false condition leaves the feature as it is.
		return feature.getData();
	}
	
	void init(FeatureCombine feature){
		this.feature = feature;
		// An empty or null condition leaves cond null, which counts as always forwarding.
		exp = JexlUtil.getExpression(expression);
		if(condition !=null && !condition.equals("")){
			cond = JexlUtil.getExpression(condition);
		}
	}

	public Integer getSubFeaturesIndex() {
		return subFeaturesIndex;
	}
	
	
}
