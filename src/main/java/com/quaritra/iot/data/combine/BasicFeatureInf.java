/*
 * Lets a feature look up waves and features, report changes and fetch the short data.
 */
package com.quaritra.iot.data.combine;

@SuppressWarnings("rawtypes")
interface BasicFeatureInf {
	WaveBase getWave(int index);
	FeatureCombine getFeature(int index);
	void onFeatureChange(int index);
	short[] getData();
}
