/*
 * Array adapter that shows each item as text in a single-TextView row. The item equal to the best
 * value gets a localized marker appended. The row whose string form matches the selected value is
 * highlighted. Both constructors go through init, which stores the inflater, the layout and the
 * best value. setSelectedValue only stores the value, so callers must refresh the list for a
 * change to show. getPosition and the highlight compare String.valueOf forms, not equals.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dy.live.R;

import java.util.Arrays;
import java.util.List;

public class ValueArrayAdapter<T> extends ArrayAdapter<T> {

    private static final String TAG = "ZC_CustomArrayAdapter";
    private List<T> items;
    private int layoutRes;
    private Context context;
    /**
     * Both constructors pass 0 to init, so bindView casts the whole inflated row to TextView.
     */
    private int textViewId = 0;
    private LayoutInflater inflater;

    private T selectedValue;
    private T bestValue;

    public ValueArrayAdapter(Context context, int layoutRes, List<T> items, T bestValue) {

        super(context, layoutRes, items);
        init(context, layoutRes, 0, items, bestValue);
    }

    public ValueArrayAdapter(Context context, int layoutRes, T[] items, T bestValue) {

        super(context, layoutRes, items);
        init(context, layoutRes, 0, Arrays.asList(items), bestValue);
    }

    private void init(Context context, int layoutRes, int textViewId, List<T> items,
                      T bestValue) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.textViewId = textViewId;
        this.layoutRes = layoutRes;


        this.bestValue = bestValue;

    }

    public void setSelectedValue(T selectValue) {

        selectedValue = selectValue;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return bindView(position, convertView, parent, layoutRes);
    }


    /**
     * Reuses the recycled view when given; otherwise it inflates layoutRes without attaching it to
     * parent. If the row root is not a TextView the cast fails, and the error is rethrown as
     * IllegalStateException.
     */
    public View bindView(int position, View view, ViewGroup parent, int layoutRes) {


        if (view == null) {
            view = inflater.inflate(layoutRes, parent, false);
        }
        TextView txtItem;
        try {
            if (textViewId == 0) {
                // If no custom field is assigned, assume the whole resource is a
                // TextView
                txtItem = (TextView) view;
            } else {
                // Otherwise, find the TextView field within the layout
                txtItem = (TextView) view.findViewById(textViewId);
            }

        } catch (ClassCastException e) {
            Log.e(TAG, "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }


        T value = getItemAt(position);
        String suffix = "";

        // Checks identity first, then equals, so only items equal to bestValue get the space and
        // the best-value label appended; with a null bestValue no item is marked.
        if (bestValue != null && (value == bestValue || bestValue.equals(value))) {
            suffix = " " + context.getString(R.string.txt_best_value);

        }

        Log.i(TAG, "item:" + value + "\nmSelectValue:" + selectedValue + "\nmBestValue:"
                + bestValue + "\nsuffix:" + suffix);
        if (value instanceof CharSequence) {
            txtItem.setText(value + suffix);
        } else {
            txtItem.setText(value.toString() + suffix);
        }

        // Matches on string form, so an Integer 5 item highlights when the selected value is the
        // String "5". With nothing selected, selectedValue reads as "null". Both branches set
        // background and text colour so a recycled row drops its old styling.
        if (String.valueOf(value).equals(String.valueOf(selectedValue))) {
            txtItem.setBackgroundColor(context.getResources().getColor(R.color.water_red));
            txtItem.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            txtItem.setBackgroundColor(context.getResources().getColor(R.color.white));
            txtItem.setTextColor(context.getResources().getColor(R.color.primary_text));
        }

        return view;
    }


    public T getItemAt(int position) {

        return getItem(position);
    }

    @Override
    public int getPosition(T item) {

        // Scans the current count linearly and returns the first index whose string form matches,
        // or -1 when none does. Duplicates resolve to the earliest position.
        int size = getCount();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (String.valueOf(getItemAt(i)).equals(String.valueOf(item))) {
                index = i;
                break;
            }
        }

        return index;
    }


}
