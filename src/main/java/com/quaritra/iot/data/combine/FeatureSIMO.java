/*
 * Feature whose index drives a list of sub-wave expressions; init links them to the device and
 * installs a setter that writes to each of them.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.util.List;

public abstract class FeatureSIMO extends FeatureSI {
	
	@Expose
	List<SubWaveExp> subWaves;
	
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);
		
		for (SubWaveExp subWave : subWaves) {
			subWave.setBasicFeature(basicFeature);
		}
		
		valueSetter = new SubWavesSetter(subWaves);
		
	}
	
	class SubWavesSetter implements SetValuable {

		List<SubWaveExp> subWaves;
		
		SubWavesSetter(List<SubWaveExp> subWaves) {
			this.subWaves = subWaves;
		}
		
		@Override
		public int setValue(Integer value) {
			for (SubWaveExp subWave : subWaves) {
				// Writes currentStatus, which generalSet has already updated, so sub-waves get the
				// new index rather than the converted value.
				subWave.setValue(currentStatus);
			}
			return 0;
		}
		
	}
}
