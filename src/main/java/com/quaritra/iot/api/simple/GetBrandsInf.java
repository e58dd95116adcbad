/*
 * Returns all brands, typed to the caller's brand subclass, with no filter.
 */
package com.quaritra.iot.api.simple;

import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.NamableList;

public interface GetBrandsInf {
    <T extends BrandAbs> NamableList<T> getBrandList();
}
