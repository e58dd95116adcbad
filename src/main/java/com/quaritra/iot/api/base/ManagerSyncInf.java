package com.quaritra.iot.api.base;

/**
 * Joins filtered lookups, sending, thread control, local storage and callbacks into one manager
 * contract.
 */
public interface ManagerSyncInf extends GetTypesByFilterInf, GetBrandsByFilterInf, GetDevicesByFilterInf,
        ThreadControllable, SendInf, LocalStoreInf, CallbackInf {

}
