/*
 * A BaseAdapter whose getView reuses convertView when given and otherwise calls newView, then
 * always lets bindView fill the row. Because rows are reused, bindView must set every field of the
 * row it is handed.
 */
package com.fenrenix.library.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter that makes a row with newView and fills it with bindView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView() : convertView;
        bindView(position, view, parent);
        return view;
    }

    public abstract View newView();

    public abstract void bindView(int position, View view, ViewGroup parent);
}
