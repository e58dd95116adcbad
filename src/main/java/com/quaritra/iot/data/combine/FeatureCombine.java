/*
 * Base for every feature: keeps the name, display name and toggle flag from JSON, plus a link to
 * the owning device that init sets. A toggleAble missing from JSON means the feature can toggle.
 * Two indexes coexist: getIndex returns featureIndex from JSON, or -1 when it is absent, while
 * setIndex stores the list position the device assigns. getData forwards to the device, so it
 * fails until init has run.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.api.base.Namable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class FeatureCombine implements FeatureStatableInf, Namable{
	@Expose
	protected Integer featureIndex;
	
	@Expose
	private String name;
	
	@Expose
	private String displayName;
	
	@Expose
	private Boolean toggleAble;
	
	protected transient BasicFeatureInf basicFeature;
	
	transient int index;

	void init(BasicFeatureInf basicFeature) {
		this.basicFeature = basicFeature;
	}
	@Override
	public String getDisplayName() {
		return displayName;
	}
	
	@Override
	public boolean isToggleAble() {
		return toggleAble == null ? true : toggleAble;
	}
	
	void setToggleAble(Boolean toggleAble) {
		this.toggleAble = toggleAble;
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

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getIndex() {
		return featureIndex == null ? -1 : featureIndex;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public Object getData() {
		return basicFeature.getData();
	}
}
