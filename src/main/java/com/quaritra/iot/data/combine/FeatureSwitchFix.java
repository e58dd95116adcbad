/*
 * Switch spanning several waves. Off saves each wave's current value into onValues and writes the
 * matching SubWaveFix value; on writes the saved values back. init resolves the waves in the order
 * of value, so value, waveBases and onValues share positions. onValues is seeded from the waves'
 * initial values unless it was configured.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.data.SwitchValue;

import java.util.ArrayList;
import java.util.List;

public class FeatureSwitchFix extends FeatureSI implements FeatureSwitchable {
	
	@Expose List<SubWaveFix> value;
	transient ArrayList<WaveBase> waveBases;
	@Expose ArrayList<Integer> onValues; 
	

	@Override
	public Object[] getStatuses() {
		return SwitchValue.values();
	}

	@Override
	public Object turnOn() {
		// Returns the setter's result code boxed, not feature data as FeatureSwitch does.
		return valueSetter.setValue(1);
	}

	@Override
	public Object turnOff() {
		return valueSetter.setValue(0);
	}

	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		waveBases = new ArrayList<>(value.size());
		boolean hasOnValue = true;
		if(onValues == null){
			onValues = new ArrayList<>(value.size());
			hasOnValue = false;
		}
		for (int i =0; i<value.size();i++) {
			SubWaveFix waveFix =value.get(i);
			WaveBase wave = basicFeature.getWave(waveFix.getWaveIndex());
			waveBases.add(wave);
			if(!hasOnValue){
				onValues.add(wave.getValue());
			}
		}
		valueSetter = new SetValuable() {
			// True while the waves hold the fixed values, so a second off keeps the saved on values.
			boolean off = false;
			@Override
			public int setValue(Integer val) {
				if(val == 0){
					if(off){
						// A result of 1 signals that nothing was written.
						return 1;
					}
					off = true;
					for (int i = 0; i < waveBases.size(); i++) {
						WaveBase wave = waveBases.get(i);
						onValues.set(i, wave.getValue());
						wave.setValue(value.get(i).getValue());
					}
					return 0;
				}else{
					// Any non-zero value counts as on and clears the guard, so a repeated on
					// rewrites the stored values.
					off = false;
					for (int i = 0; i < waveBases.size(); i++) {
						waveBases.get(i).setValue(onValues.get(i));
					}
					return 0;
				}
			}
		};
	}

}
