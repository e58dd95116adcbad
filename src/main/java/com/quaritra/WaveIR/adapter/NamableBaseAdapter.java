/*
 * Builds list rows for displayable items. A statable item gets a horizontally centred row with its
 * name and index in one text view and its current status in another. Any other item gets a single
 * text view with its name, plus its index when it is a feature. A recycled view is reused by
 * rewriting its text rather than rebuilt.
 */
package com.quaritra.WaveIR.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.FeatureInf;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.util.Logger;

import java.util.List;

public class NamableBaseAdapter<T extends Displayable> extends BaseAdapter<T> {

    public NamableBaseAdapter(List<T> list) {
        super(list);
    }

    @Override
    public View getView(Displayable key, int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        // The check uses the runtime class, so an item implementing the statable interface takes
        // the two-view layout even though T is only bound to Displayable.
        if (FeatureStatableInf.class.isAssignableFrom(key.getClass())) {
            FeatureStatableInf keyExt = (FeatureStatableInf) getItem(position);
            if (keyExt == null) {
                Logger.i("key == null");
            }
            String name = keyExt.getDisplayName();
            // A name "TV" with index 3 becomes "TV 3 ", trailing space included.
            name += " " + keyExt.getIndex() + " ";
            String state = keyExt.getCurrentStatus() == null ? null : keyExt.getCurrentStatus().toString();

            // A null view means there is no recycled row. Children are added name first and state
            // second, the order the reuse branch reads them back by index.
            if (view == null) {
                TextView tv_name = new TextView(context);
                TextView tv_state = new TextView(context);
                LinearLayout layout = new LinearLayout(context);
                view = layout;
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                layout.addView(tv_name);
                layout.addView(tv_state);

                tv_name.setText(name);
                tv_state.setText(state);
                tv_name.setTextSize(40);
                tv_state.setTextSize(40);
            } else {
                // Child 0 is the name and child 1 is the state, matching the order they were added
                // above.
                LinearLayout layout = (LinearLayout)view;
                TextView tv_name = (TextView) layout.getChildAt(0);
                TextView tv_state = (TextView) layout.getChildAt(1);
                tv_state.setText(state);
                tv_name.setText(name);
            }
        } else {
            String name = key.getDisplayName();
            if (FeatureInf.class.isAssignableFrom(key.getClass())) {
                FeatureInf feature = (FeatureInf) key;
                // A feature "Light" with index 2 becomes "Light 2", without the trailing space the
                // statable branch adds.
                name += " " + feature.getIndex();
            }
            if (view == null) {
                TextView textView = new TextView(context);
                view = textView;
                textView.setText(name);
                textView.setTextSize(40);
                // The item is attached as the view's tag only when the view is first created.
                textView.setTag(key);
            } else {
                TextView textView = (TextView) view;
                textView.setText(name);
            }
        }
        return view;
    }
}
