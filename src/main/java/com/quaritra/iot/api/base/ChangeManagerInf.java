/*
 * Cursor-like access to devices: step forward or back, read the current index and device, then
 * select or delete it.
 */
package com.quaritra.iot.api.base;

import java.util.List;

public interface ChangeManagerInf extends Displayable {

    TypeAbs getType();

    BrandAbs getBrand();

    <T extends FeatureInf> List<T> getFeatures();

    int getSize();

    boolean moveToNext();

    boolean moveToPrevious();

    int getCurrentIndex();

    DeviceInf select();
    DeviceInf getCurrentDevice();

    void delete();

}
