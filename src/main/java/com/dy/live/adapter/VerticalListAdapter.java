/*
 * Base adapter that lists GameTag names, one TextView per row, styled by each tag's selected flag.
 * A row is inflated once and reuses an ItemHolder kept in the view's tag. The list and context can
 * be swapped through setters, but getCount reads items directly, so items must be set before the
 * list asks for its size.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.bean.GameTag;

import java.util.List;

public class VerticalListAdapter extends BaseAdapter {

    /**
     * Holds the name TextView so recycled rows skip findViewById.
     */
    public static class ItemHolder{

        public TextView nameView;
    }

    private List<GameTag> items;
    private Context context;


    public void setItems(List<GameTag> items) {
        this.items = items;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public VerticalListAdapter(Context context,List<GameTag> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so tags cannot be fetched through
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.vertical_list_item, null);
            itemHolder = new ItemHolder();
            itemHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        if (items != null) {
            itemHolder.nameView.setText(items.get(position).getTagName());
        }

        // Selected tags get the selected background and dark text. Each branch sets both
        // properties so a recycled row does not keep the previous row's styling.
        if (items.get(position).isSelected()) {
            Log.i("ddd", "dddd");
            itemHolder.nameView.setBackgroundResource(R.drawable.bg_selecte);
            itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_black_light));
        } else {
            itemHolder.nameView.setBackgroundResource(R.drawable.bg_unselecte);
            itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_grey));
        }
        return convertView;
    }
}
