/*
 * A list of KeyCode entries read from a JSON array by Gson, paired with a list of FeatureSqlite
 * wrappers, one built per code in the same order. init, which fills the wrappers, is private and
 * run only by toReduceIRData, so an instance made with the plain constructor reports no features.
 */
package com.quaritra.iot.data.sqlite.reduceir;

import com.google.gson.Gson;
import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.data.sqlite.FeatureSqlite;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReduceIRData extends ArrayList<KeyCode> implements
		FeatureListAble<FeatureSqlite> {

	private NamableList<FeatureSqlite> featureSqliteList = new NamableList<FeatureSqlite>();

	private static void init(ReduceIRData data) {
		for (KeyCode keyCode : data) {
			FeatureSqlite featureSqlite = new FeatureSqlite(keyCode);
			data.featureSqliteList.add(featureSqlite);
		}
	}

	public static ReduceIRData toReduceIRData(String json) {
		Gson gson = new Gson();
		// The JSON must be an array of KeyCode objects; Gson fills this ArrayList subclass with
		// them before the wrappers are built.
		ReduceIRData data = gson.fromJson(json, ReduceIRData.class);
		init(data);
		return data;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object other) {
		return EqualsBuilder.reflectionEquals(this, other);
	}

	public String toJSON() {
		Gson gson = new Gson();
		return gson.toJson(this, ReduceIRData.class);

	}

	@Override
	public NamableList<FeatureSqlite> getFeatures() {
		return featureSqliteList;
	}

}
