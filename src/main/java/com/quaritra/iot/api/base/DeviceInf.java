/*
 * Abstract device record exposing its type, brand and features, with equality and hashing based
 * solely on the record index.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.BaseInfo;

public abstract class DeviceInf<T extends FeatureInf> extends BaseInfo implements FeatureListAble<T> {
    public abstract TypeAbs getType();

    public abstract BrandAbs getBrand();

    public abstract T getFeature(int index);

    public abstract Integer getOrderIndex();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any DeviceInf subclass qualifies, so two devices with index 5 are equal whatever their
        // concrete classes.
        if (o != null && DeviceInf.class.isAssignableFrom(o.getClass())) {
            DeviceInf device = (DeviceInf) o;

            return this.getIndex() == device.getIndex();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only the index.
        return getIndex();
    }
}
