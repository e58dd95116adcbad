/*
 * Writes a value into a variable wave after passing it through a JEXL expression that sees the
 * input as v.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.JexlUtil;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.MapContext;

public class SubWaveExp {
	@Expose protected Integer waveIndex;
	@Expose String expression; 
	
	protected transient BasicFeatureInf basicFeature;
	protected transient Integer featureIndex;
	protected transient WaveVar waveVar;
	
	private transient  Expression exp;
	
	void setBasicFeature(BasicFeatureInf basicFeature){
		this.basicFeature = basicFeature;
		// Must run before setValue; the wave at waveIndex has to be a WaveVar or the cast throws.
		waveVar  =(WaveVar) basicFeature.getWave(waveIndex);
		exp = JexlUtil.getExpression(expression);
	}
	
	public void setValue(Integer value){
		JexlContext jc = new MapContext();
		jc.set("v", value);
		// The result must be an Integer; with expression v + 1, input 3 writes 4.
		Integer res = (Integer) exp.evaluate(jc);
		waveVar.setValue(res);
	}

}
