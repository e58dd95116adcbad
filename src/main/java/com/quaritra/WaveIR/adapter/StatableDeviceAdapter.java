/*
 * A plain Android list adapter that shows each feature of one source as a row with its display
 * name and current status. The count and each item are read from the source's feature list on
 * every call, so rows reflect whatever the source holds at that moment.
 */
package com.quaritra.WaveIR.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.FeatureStatableInf;

public class StatableDeviceAdapter<T extends FeatureStatableInf> extends android.widget.BaseAdapter {
    FeatureListAble<T> deviceData;

    public StatableDeviceAdapter(FeatureListAble<T> deviceData, Context context) {
        this.deviceData = deviceData;
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        // getFeatures() is called again on each call, and an empty list yields zero rows.
        return deviceData.getFeatures().size();
    }

    @Override
    public Object getItem(int position) {
        return deviceData.getFeatures().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the feature, if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FeatureStatableInf key = (FeatureStatableInf) getItem(position);
        // A new row puts the name view first and the state view second, and the reuse branch
        // relies on that child order.
        if (view == null) {
            TextView tv_name = new TextView(context);
            TextView tv_state = new TextView(context);
            LinearLayout layout = new LinearLayout(context);
            view = layout;
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(tv_name);
            layout.addView(tv_state);

            tv_name.setText(key.getDisplayName());
            // A null status leaves the state view empty.
            tv_state.setText(key.getCurrentStatus() != null ? key.getCurrentStatus().toString() : null);
            // Fixed pixel heights are set only when the row is created, and reused rows keep them.
            tv_name.setHeight(120);
            tv_state.setHeight(80);
        } else {
            LinearLayout layout = (LinearLayout)view;
            TextView tv_name = (TextView) layout.getChildAt(0);
            TextView tv_state = (TextView) layout.getChildAt(1);
            tv_name.setText(key.getDisplayName());
            tv_state.setText(key.getCurrentStatus() != null ? key.getCurrentStatus().toString() : null);
        }

        return view;
    }
}
