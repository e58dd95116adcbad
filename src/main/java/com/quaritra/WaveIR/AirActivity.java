/*
 * Loads one device description from the bundled Midea.json asset and lists its features. Tapping a
 * row toggles that feature and passes the result to the shared sync-select manager's sendIR. The
 * manager is started in onStart and stopped in onStop.
 */
package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quaritra.WaveIR.adapter.StatableDeviceAdapter;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.data.combine.DeviceCombine;
import com.quaritra.iot.data.combine.FeatureCombine;
import com.quaritra.iot.util.InputStreamUtils;

import java.io.InputStream;

public class AirActivity extends ListActivity
{
    private StatableDeviceAdapter<FeatureCombine> adapter;

    private DeviceCombine device;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            InputStream io = this.getAssets().open("Midea.json");
            // The whole asset is read into a string before DeviceCombine.toDeviceCombine parses
            // it. Any read or parse exception calls finish.
            device = DeviceCombine.toDeviceCombine(InputStreamUtils.InputStreamTOString(io));
        } catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
        adapter = new StatableDeviceAdapter<FeatureCombine>(device, this.getApplicationContext());
        this.setListAdapter(adapter);
    }

    @Override
    protected void onStart()
    {
        BaseApplication.getSyncSelectManager().start();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        BaseApplication.getSyncSelectManager().stop();
        super.onStop();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        try
        {
            // The list position is used directly as an index into device.getFeatures(). A failure
            // in toggle or sendIR is only printed, and the list is refreshed either way.
            BaseApplication.getSyncSelectManager().sendIR(device.getFeatures().get(position).toggle());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
