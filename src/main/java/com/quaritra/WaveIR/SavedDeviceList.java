package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaritra.WaveIR.adapter.NamableBaseAdapter;
import com.quaritra.iot.api.base.DeviceInf;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

/**
 * Lists the saved devices. A tap makes that device current and opens the controller, a long press
 * removes it, and the menu item "add" opens the type list to add a new one.
 */
public class SavedDeviceList extends ListActivity implements AdapterView.OnItemLongClickListener
{
	private ManagerSyncSelectInf managerSync;
	private NamableList<DeviceInf> list;
	private NamableBaseAdapter<DeviceInf> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		managerSync = BaseApplication.getSyncSelectManager();
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-read on every resume, so a device added through the type and brand lists shows.
		list = managerSync.getSaveDeviceList();
		adapter = new NamableBaseAdapter<DeviceInf>(list);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		managerSync.filterSelect(list.get(position));
		startActivity(new Intent(this, ControllerActivity.class));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		managerSync.remove(list.get(position));
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "add").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == 0)
		{
			startActivity(new Intent(this, TypeActvity.class));
		}
		return true;
	}
}
