/*
 * Lets the user step through the entries of a change manager built for the current device. Each
 * entry has its own feature list, whose features can be tried by tapping and which can then be
 * committed. Next and previous move the change manager's position and rebuild the list and title.
 * Select commits the entry and closes the screen. Taps toggle a feature and send the result
 * through sendIR, and each failure case shows a toast.
 */
package com.quaritra.WaveIR;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quaritra.WaveIR.adapter.NamableBaseAdapter;
import com.quaritra.iot.api.base.ChangeManagerInf;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.api.simple.BaseApplication;
import com.quaritra.iot.api.simple.ManagerSyncSelectInf;

import java.util.List;

public class ChangeActvity extends ListActivity
{
    private ChangeManagerInf changeManager;

    private List<FeatureInf> list;

    private ManagerSyncSelectInf managerSync;

    private NamableBaseAdapter<FeatureInf> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        managerSync = BaseApplication.getSyncSelectManager();
        // The change manager is built for whichever device the sync manager holds when this screen
        // is created.
        changeManager = managerSync.getChangeManager(managerSync.getDevice());
        init();

    }

    /**
     * Must run again after every move, because the list field, the title and the adapter all come
     * from the change manager's current entry. For example, display name X at index 2 of size 5
     * gives the title "X 2/5".
     */
    private void init()
    {
        list = changeManager.getFeatures();
        setTitle(changeManager.getDisplayName() + " " + changeManager.getCurrentIndex() + "/"
                + changeManager.getSize());
        adapter = new NamableBaseAdapter<FeatureInf>(list);
        this.setListAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Item ids 0, 1 and 2 are the values that onMenuItemSelected dispatches on.
        MenuItem item0 = menu.add(0, 0, 0, "next");
        MenuItem item1 = menu.add(0, 1, 1, "previous");
        MenuItem item2 = menu.add(0, 2, 2, "select");
        item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        if (item.getItemId() == 0)
        {
            changeManager.moveToNext();
            init();
        } else if (item.getItemId() == 1)
        {
            changeManager.moveToPrevious();
            init();

        } else if (item.getItemId() == 2)
        {
            changeManager.select();
            finish();
        }
        return true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        FeatureInf featureInf = list.get(position);
        Object obj = null;
        // A statable feature is checked with isToggleAble first, so a non-toggleable one is
        // refused before toggle is called. Any other feature is toggled directly.
        if (FeatureStatableInf.class.isAssignableFrom(featureInf.getClass()))
        {
            FeatureStatableInf featureStatableInf = (FeatureStatableInf) featureInf;
            if (!featureStatableInf.isToggleAble())
            {
                Toast.makeText(this, "not toggleAble", Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                obj = featureInf.toggle();
                adapter.notifyDataSetChanged();
            }
        } else
            obj = featureInf.toggle();
        // A null toggle result means there is nothing to send. A non-OK OperateResult from sendIR
        // only raises a toast; nothing here undoes the toggle.
        if (obj != null)
        {
            OperateResult res = managerSync.sendIR(obj);
            if (res != OperateResult.OK)
            {
                Toast.makeText(this, "send fail", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(this, "can't toggle", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onStart()
    {
        // The sync manager is started here and stopped in onStop, so it runs only while this
        // screen is visible.
        super.onStart();
        managerSync.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        managerSync.stop();
    }

}
