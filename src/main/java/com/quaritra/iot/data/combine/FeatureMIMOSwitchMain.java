/*
 * Composite switch where one child, chosen by mainIndex, drives the others. After each change to
 * the main feature, its new status index is passed to every SubFeatureEffect, so dependent
 * children follow it. toggle and toggleOpposite act on the main feature directly, while
 * toggleValue and toggleIndex go through mainEffect.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FeatureMIMOSwitchMain extends FeatureMIMOSwitch {
	
	@Expose
	Integer mainIndex;
	
	@Expose
	List<SubFeatureEffect> subFeatureEffects;
	
	@Expose
	SubFeatureEffect mainEffect;
	
	transient FeatureCombine mainFeature;

	@Override
	public Object toggleOpposite() {
		mainFeature.toggleOpposite();
		for (SubFeatureEffect subFeatureEffect : subFeatureEffects) {
			subFeatureEffect.toggleIndex(mainFeature.getCurrentStatusIndex());
		}
		return basicFeature.getData();
	}

	@Override
	public Object toggleValue(Object value) {
		if (value == null) {
			throw new RuntimeException("value == null");
		}
		// Finds the position of the first main status whose text matches; with no match, index
		// equals the length, nothing changes, and data is still returned.
		Object[] objects = mainFeature.getStatuses();
		int index = 0;
		for (Object object : objects) {
			if (object.toString().equals(value.toString())) {
				break;
			}
			index++;
		}
		if (index < objects.length) {
			mainEffect.toggleIndex(index);
			for (SubFeatureEffect subFeatureEffect : subFeatureEffects) {
				subFeatureEffect.toggleIndex(mainFeature.getCurrentStatusIndex());
			}
		}
		
		return basicFeature.getData();
	}

	@Override
	public Object toggleIndex(Integer index) {
		mainEffect.toggleIndex(index);
		for (SubFeatureEffect subFeatureEffect : subFeatureEffects) {
			subFeatureEffect.toggleIndex(mainFeature.getCurrentStatusIndex());
		}
		
		return basicFeature.getData();
	}

	@Override
	public Object[] getStatuses() {
		return mainFeature.getStatuses();
	}
	
	@Override
	public Object toggle() {
		mainFeature.toggle();
		for (SubFeatureEffect subFeatureEffect : subFeatureEffects) {
			subFeatureEffect.toggleIndex(mainFeature.getCurrentStatusIndex());
		}
		return basicFeature.getData();
	}
	
	@Override
	public Integer getCurrentStatusIndex() {
		return mainFeature.getCurrentStatusIndex();
	}

	/**
	 * After the parent links the children, resolves the main child and binds each effect to the
	 * child at its own index; an index outside features throws.
	 */
	@Override
	void init(BasicFeatureInf basicFeature) {
		super.init(basicFeature);

		mainFeature = features.get(mainIndex);
		
		for (SubFeatureEffect subFeatureEffect : subFeatureEffects) {
			subFeatureEffect.init(features.get(subFeatureEffect.getSubFeaturesIndex()));
		}
		mainEffect.init(mainFeature);
	}

}
