/*
 * Shows the features of an air-conditioner device parsed from the out.json asset. Tapping a row
 * sends that feature's toggle result through the shared sync-select manager. The manager reference
 * is taken once in onCreate and reused by onStart, onStop and the click handler, so the manager
 * runs only while the activity is visible.
 */
package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quaritra.WaveIR.adapter.StatableDeviceAdapter;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.data.air.DeviceAir;
import com.quaritra.iot.data.air.FeatureAir;
import com.quaritra.iot.data.sqlite.TypeSqlite;
import com.quaritra.iot.util.Logger;

import java.util.List;

public class AirConditionActivity extends ListActivity
{
    ManagerSyncSelectInf managerSync;

    DeviceAir deviceAir;

    StatableDeviceAdapter<FeatureAir> adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        managerSync = BaseApplication.getSyncSelectManager();
        try
        {
            deviceAir = DeviceAir.toDeviceAir(getAssets().open("out.json"));
        } catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
        if (deviceAir == null)
        {
            finish();
        }
        adapter = new StatableDeviceAdapter<FeatureAir>(deviceAir, this.getApplicationContext());
        setListAdapter(adapter);
        // The type list is read here only so its size can be logged.
        List<TypeSqlite> list = managerSync.getTypeList();
        Logger.i("list.size() = "+ list.size());
    }

    @Override
    protected void onStart()
    {
        managerSync.start();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        managerSync.stop();
        super.onStop();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // Tapping toggles the feature at the same position in getFeatures(). A null result sends
        // nothing and leaves the list as it was.
        Object obj = deviceAir.getFeatures().get(position).toggle();
        if (obj != null)
        {
            managerSync.sendIR(obj);
            adapter.notifyDataSetChanged();
        }
    }

}
