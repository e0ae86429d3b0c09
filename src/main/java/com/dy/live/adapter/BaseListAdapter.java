/*
 * A generic list adapter over a list of items. The count is zero for a null list, item ids equal
 * positions, and one LayoutInflater is created on first request and reused. RankListAdapter
 * overrides getView.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected LayoutInflater inflater = null;

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Expects a non-null list and a position from 0 to getCount() - 1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected LayoutInflater getInflater(Context context) {
        // The first context passed creates the inflater, and later calls reuse it whatever context
        // they pass.
        return inflater != null ? inflater : (inflater = LayoutInflater.from(context));
    }

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }
}
