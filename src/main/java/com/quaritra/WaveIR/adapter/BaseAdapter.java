package com.quaritra.WaveIR.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quaritra.iot.api.base.Displayable;

import java.util.List;

/**
 * List adapter over the given list itself (not a copy), so removals from it show after a notify.
 * Subclasses build each row from the item at its position.
 */
public abstract class BaseAdapter<T extends Displayable> extends android.widget.BaseAdapter {

    private List<T> list;

    public BaseAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getView(getItem(position), position, view, parent);
    }

    public abstract View getView(Displayable key, int position, View view, ViewGroup parent);
}
