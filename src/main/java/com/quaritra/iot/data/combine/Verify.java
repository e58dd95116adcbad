/*
 * Derives one wave from others. The JEXL expression sees each input wave's value as v0, v1 and so
 * on, in the order of inputs, and its Integer result goes to the output wave.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.util.JexlUtil;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.MapContext;

public class Verify {

	@Expose
	Integer[] inputs;
	@Expose
	Integer output;
	@Expose
	String expression;
	
	private transient BasicFeatureInf basicFeature;
	private transient Expression exp;
	private transient WaveBase outputWave;
	
	
	void init(BasicFeatureInf basicFeature){
		exp = JexlUtil.getExpression(expression);
		this.basicFeature = basicFeature;
		outputWave = basicFeature.getWave(output);
		// The output is written once here; calc recomputes from the inputs' current values when
		// called again.
		outputWave.setValue(calc());
	}
	
	Integer calc(){
		JexlContext jc = new MapContext();
		for (int i = 0; i < inputs.length; i++) {
			jc.set("v"+i, basicFeature.getWave(inputs[i]).getValue());
		}
		return (Integer) exp.evaluate(jc);
	}
	
	WaveBase getOutputWave(){
		return outputWave;
	}

}
