/*
 * Returns all types, typed to the caller's type subclass, with no filter.
 */
package com.quaritra.iot.api.simple;

import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.TypeAbs;

public interface GetTypesInf {
    <T extends TypeAbs> NamableList<T> getTypeList();
}
