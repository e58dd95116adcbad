/*
 * Maps a status index to an output wave value through the values table.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

public class KeyIndication implements SetValuable {

	@Expose
	Integer output;

	@Expose
	Integer[] values;

	transient WaveBase outWave;

	void init(BasicFeatureInf basicFeatureInf) {
		outWave = basicFeatureInf.getWave(output);
	}

	@Override
	public int setValue(Integer value) {
		// Index 1 writes values[1]; init must run first, and an index outside values throws.
		return outWave.setValue(values[value]);
	}

}
