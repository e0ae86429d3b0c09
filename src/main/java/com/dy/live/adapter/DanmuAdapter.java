/*
 * An ArrayAdapter of text items, each shown in one layout resource through the TextView with id
 * txtdanmuItem. Both constructors share init, which keeps the layout id and an inflater built from
 * the given context. The text size, in sp, is applied only when a row's holder is first made, so
 * setTextSize affects only rows created after the call.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dy.live.R;

import java.util.Arrays;
import java.util.List;

public class DanmuAdapter extends ArrayAdapter<CharSequence> {
    private static final String TAG = "ZC_DanmuAdapter";

    private LayoutInflater inflater;
    private List<CharSequence> items;

    /**
     * The default row text size, 12 sp.
     */
    private int textSize = 12;

    private int layoutRes = 0;
    private Context context;

    private int background = R.drawable.circular_danmu_item_bg;



    public DanmuAdapter(Context context, int textViewResourceId, CharSequence[] objects) {
        super(context, textViewResourceId, objects);
        // The array is wrapped with Arrays.asList so both constructors pass a List to init.
        init(context, textViewResourceId, 0, Arrays.asList(objects));

    }


    public DanmuAdapter(Context context, int textViewResourceId, List<CharSequence> objects) {
        super(context, textViewResourceId, objects);
        init(context, textViewResourceId, 0,  objects);
    }

    private void init(Context context, int textViewResourceId, int textViewId, List<CharSequence> list){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = list;
        // The same resource id given to ArrayAdapter is the layout that getView inflates.
        this.layoutRes = textViewResourceId;
    }

    public void setTextSize(int firstSize){
        this.textSize = firstSize;
    }

    public void setBackgroundRes(int res){
        this.background = res ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated with attachToRoot false, so the parent's layout parameters apply while the
            // list view adds the row itself.
            convertView = inflater.inflate(this.layoutRes, parent,false);
        }
        DanmuViewHolder holder = null;
        // Checking the tag instead of convertView also covers a recycled view that never received
        // a holder.
        if(convertView.getTag() == null){
            holder = new DanmuViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txtdanmuItem);
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.textSize);
            convertView.setTag(holder);
        }else{
            holder = (DanmuViewHolder) convertView.getTag();
        }

        // The text comes from ArrayAdapter.getItem and not from the items field.
        CharSequence item = (CharSequence) getItem(position);

        holder.label.setText(item);

        return convertView;
    }

    private static class DanmuViewHolder {
        public TextView label;
    }
}
