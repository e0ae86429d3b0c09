/*
 * List adapter that shows each danmu item, a CharSequence, in one TextView per row. Rows are
 * inflated from the given layout and reuse convertView, and a holder kept in the view tag means
 * the text view is looked up only once per row view.
 */
package com.dy.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dy.live.R;

import java.util.List;

public class DanmuItemAdapter extends ArrayAdapter<CharSequence> {
    private Context context;
    private LayoutInflater inflater;
    private List<CharSequence> items;

    private int layoutResId;


    public DanmuItemAdapter(Context context, int resource, List<CharSequence> objects) {
        super(context, resource, objects);
        init(context, resource, objects);
    }

    private void init(Context context, int layoutResourceId, List<CharSequence> objects) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        items = objects;
        layoutResId = layoutResourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Passing false for attachToRoot lets the ListView add the row itself while the
            // parent's layout params still apply.
            convertView = inflater.inflate(layoutResId, parent, false);
        }


        // Checking the tag, rather than only whether convertView is null, also handles a recycled
        // view that has no holder yet. The layout must contain txtdanmuItem, or holder.text is
        // null.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txtdanmuItem);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        CharSequence fish = this.getItem(position);
        // Passing the CharSequence keeps any spans, such as image spans, when the text is set on
        // the TextView.
        holder.text.setText(fish);

        return convertView;
    }

    private static class ViewHolder {
        TextView text;
    }

}
