/*
 * Application subclass that, on startup, fetches the shared select manager and checks once for an
 * infrared transmitter, keeping both in static fields for app-wide access.
 */
package com.quaritra.iot.api.simple;

import android.app.Application;

import com.quaritra.iot.Managers;
import com.quaritra.iot.transmitter.TransmitBase;

public class BaseApplication extends Application {
    private static ManagerSyncSelectInf managerSync;

    public static ManagerSyncSelectInf getSyncSelectManager() {
        // Returns null until onCreate has run.
        return managerSync;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        managerSync = Managers.getInstance(this).getSyncSelectManager();

        hasIR = TransmitBase.hasOriginalTransmit(this);
    }

    private static boolean hasIR = false;

    public static boolean getDeviceHasIR() {
        // False until onCreate has run the check.
        return hasIR;
    }

}
