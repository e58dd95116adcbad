/*
 * Abstract base for brand records, adding nothing to the shared record type.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.data.sqlite.BaseInfo;

public abstract class BrandAbs extends BaseInfo{
}
