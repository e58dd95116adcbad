/*
 * Holds one device-usage record for Gson: a timestamp plus the device's index, order index, and
 * the display names of its brand and type, copied once from a DeviceInf.
 */
package com.quaritra.iot.statistics;

import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.DeviceInf;

public class DeviceUsed {

    public DeviceUsed() {
    }

    /**
     * Dereferences device, its brand and its type here, so none of them may be null; the no-arg
     * constructor instead leaves every field null.
     */
    public DeviceUsed(Long ts, DeviceInf device) {
        this.ts = ts;
        this.deviceID = device.getIndex();
        this.brand = device.getBrand().getDisplayName();
        this.type = device.getType().getDisplayName();
        this.orderIndex = device.getOrderIndex();
    }

    @Expose
    public Integer deviceID;

    @Expose
    public String type;

    @Expose
    public String brand;

    @Expose
    public Long ts;

    @Expose
    public Integer orderIndex;
}
