/*
 * Returns the brands matching a filter, typed to the caller's brand subclass.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.FilterInf;

public interface GetBrandsByFilterInf {
    <T extends BrandAbs>NamableList<T> getBrandList(FilterInf filter);
}
