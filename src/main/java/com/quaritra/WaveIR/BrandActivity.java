/*
 * Lists the brands held by the shared sync-select manager in a ListView built in code. A tap
 * narrows the manager's selection to that brand, opens ControllerActivity and closes this screen.
 * A long press deletes the brand from the in-memory list and also through the manager, cast to
 * ManagerSelectSqlite.
 */
package com.quaritra.WaveIR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaritra.WaveIR.adapter.NamableBaseAdapter;
import com.quaritra.iot.api.base.BrandAbs;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.data.sqlite.ManagerSelectSqlite;

public class BrandActivity extends Activity implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener
{
	private NamableList<BrandAbs> list;
	private NamableBaseAdapter<BrandAbs> namableBaseAdapter;
	private ManagerSyncSelectInf managerSync;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		managerSync = BaseApplication.getSyncSelectManager();
		list = managerSync.getBrandList();
		namableBaseAdapter = new NamableBaseAdapter<BrandAbs>(list);
		listView = new ListView(this);
		listView.setAdapter(namableBaseAdapter);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(this, ControllerActivity.class);
		BrandAbs brand = list.get(position);
		// filterSelect runs before ControllerActivity starts, because that screen reads the device
		// from the same manager.
		managerSync.filterSelect(brand);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		BrandAbs brand= list.remove(position);
		((ManagerSelectSqlite)managerSync).removeBrand(brand);
		if(list.size()>0)
		{
			// This keeps the selection near the removed row. With 3 brands, removing position 2
			// leaves a size of 2, so row 1 is selected. Otherwise the same index is kept, which
			// now holds the next brand.
			listView.setSelection(position>=list.size()?position-1:position);
		}
		namableBaseAdapter.notifyDataSetInvalidated();
		return true;
	}
}
