/*
 * Generic base adapter for list widgets backed by a List. It reports the list size as the count,
 * returns list elements by position and uses the position as the item id, while subclasses build
 * each row in getConvertView. A null list behaves as an empty one.
 */
package com.velvodor.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CustomBeanAdapter<T> extends BaseAdapter {

    /**
     * The adapter context
     */
    public Context adapterContext;
    /**
     * The bean list
     */
    public List<T> adapterList;
    /**
     * The layout inflater
     */
    public LayoutInflater adapterInflater;

    /**
     * Init the adapter
     */
    public CustomBeanAdapter(Context context, List<T> list) {
        adapterContext = context;
        // The list is stored by reference rather than copied, so later changes to it show up once
        // the adapter is told its data changed.
        adapterList = list;
        adapterInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (adapterList != null) {
            return adapterList.size();
        } else {
            return 0;
        }
    }

    @Override
    public T getItem(int position) {
        if (adapterList != null) {
            return adapterList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }

    /**
     * Obtain the return view
     */
    public abstract View getConvertView(int position, View convertView,
                                        ViewGroup parent);
}
