/*
 * Lists the device types from the shared sync-select manager. A tap narrows the manager's
 * selection to that type, opens BrandActivity and closes this screen.
 */
package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quaritra.WaveIR.adapter.NamableBaseAdapter;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.api.base.TypeAbs;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;
import com.quaritra.iot.util.Logger;

public class TypeActvity extends ListActivity
{
    private NamableList<TypeAbs> list;

    ManagerSyncSelectInf managerSync;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        managerSync = BaseApplication.getSyncSelectManager();
        list = managerSync.getTypeList();
        this.setListAdapter(new NamableBaseAdapter<TypeAbs>(list));
        // Logs each type's index; the list itself is not changed.
        for (TypeAbs type : list)
        {
            Logger.i(type.getIndex());
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        Intent intent = new Intent(this, BrandActivity.class);
        TypeAbs type = list.get(position);
        // The filter must be applied before BrandActivity starts, because its onCreate reads
        // getBrandList from the same manager.
        managerSync.filterSelect(type);
        startActivity(intent);
        finish();
    }

}
