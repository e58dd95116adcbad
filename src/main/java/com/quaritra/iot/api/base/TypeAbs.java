/*
 * Abstract base for device type records that are both indexable and namable.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.BaseInfo;

public abstract class TypeAbs extends BaseInfo implements Indexable, Namable {
}
