/*
 * Opens ControllerActivity when the shared sync-select manager already holds a device, and
 * SavedDeviceList otherwise. It then finishes itself, so Back does not return here.
 */
package com.quaritra.WaveIR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ManagerSyncSelectInf managerSync = BaseApplication.getSyncSelectManager();
        DeviceInf deviceInf = managerSync.getDevice();
        if (deviceInf == null)
        {
            startActivity(new Intent(this, SavedDeviceList.class));
        }
        else
        {
            startActivity(new Intent(this, ControllerActivity.class));
        }
        finish();
    }

}
