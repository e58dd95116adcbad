/*
 * Control screen for the device currently held by the shared sync-select manager. The device and
 * its features are reloaded on every resume, so a selection committed in ChangeActvity appears on
 * return. When there is no device, the user is sent to SavedDeviceList instead. Tapping a row
 * toggles that feature and passes the result to sendIR. The menu opens the saved-device list or
 * ChangeActvity.
 */
package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quaritra.WaveIR.adapter.NamableBaseAdapter;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

public class ControllerActivity extends ListActivity
{
	private ManagerSyncSelectInf managerSync;
	DeviceInf deviceInf;
	NamableList<FeatureInf> featureInfs;
	private NamableBaseAdapter<FeatureInf> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		managerSync = BaseApplication.getSyncSelectManager();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		deviceInf = managerSync.getDevice();
		if (deviceInf == null)
		{
			Intent intent = new Intent(this, SavedDeviceList.class);
			// CLEAR_TOP brings back an existing SavedDeviceList in the task and drops the
			// activities above it. finish also removes this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else
		{
			featureInfs = deviceInf.getFeatures();
			adapter = new NamableBaseAdapter<FeatureInf>(featureInfs);
			setListAdapter(adapter);
			setTitle(deviceInf.getDisplayName());
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		managerSync.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		managerSync.stop();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		FeatureInf featureInf = featureInfs.get(position);
		Object obj = null;
		// Same check as ChangeActvity: a statable feature that is not toggleable is refused with a
		// toast, and nothing is sent.
		if (FeatureStatableInf.class
				.isAssignableFrom(featureInf.getClass()))
		{
			FeatureStatableInf featureStatableInf = (FeatureStatableInf) featureInf;
			if (!featureStatableInf.isToggleAble())
			{
				Toast.makeText(this, "not toggleAble", Toast.LENGTH_SHORT)
						.show();
				return;
			} else
			{
				obj = featureInf.toggle();
			}
		} else
			obj = featureInf.toggle();
		if (obj != null)
		{
			OperateResult res = managerSync.sendIR(obj);
			if (res != OperateResult.OK)
			{
				Toast.makeText(this, "send fail", Toast.LENGTH_SHORT).show();
			}
			// The list is redrawn after every send attempt, whether or not the result was OK.
			adapter.notifyDataSetChanged();
		} else
		{
			Toast.makeText(this, "can't toggle", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Ids 0 and 1 are the values matched in onOptionsItemSelected.
		MenuItem item0 = menu.add(0, 0, 0, "list");
		MenuItem item1 = menu.add(0, 1, 1, "change");
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == 0)
		{
			Intent intent = new Intent(this, SavedDeviceList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (item.getItemId() == 1)
		{
			Intent intent = new Intent(this, ChangeActvity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return true;
	}

}
