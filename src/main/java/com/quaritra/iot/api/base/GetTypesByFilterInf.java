/*
 * Returns the types matching a filter, typed to the caller's type subclass.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.FilterInf;

public interface GetTypesByFilterInf {
    <T extends TypeAbs>NamableList<T> getTypeList(FilterInf filter);
}
