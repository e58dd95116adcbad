/*
 * Anything that can hand out its features as a NamableList.
 */
package com.quaritra.iot.api.base;

public interface FeatureListAble<T extends FeatureInf> {
    public NamableList<T> getFeatures();
}
