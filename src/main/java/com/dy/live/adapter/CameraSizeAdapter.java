/*
 * A spinner adapter over camera resolutions. Both constructors turn their input into a list of
 * Resolution objects, sort it by Resolution's natural order and serve it by position. getItem
 * returns the Resolution, getItemAt returns its text form, and getCount reads this sorted list.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.hardware.Camera;

import com.dy.live.bean.Resolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraSizeAdapter extends ValueArrayAdapter {

    private int itemLayout = 0;
    private int dropDownLayout = 0;

    private Context context2;

    public String formatSize(int position){
        Resolution size = this.sizes.get(position);
        // For example, a width of 1280 and a height of 720 yield "1280x720".
        return size.width + "x" + size.height;
    }

    private List<Resolution> sizes = new ArrayList<Resolution>();

    @Override
    public Object getItemAt(int position) {
        return formatSize(position);
    }

    @Override
    public Object getItem(int position) {
        return getSize(position);
    }


    public CameraSizeAdapter(Context context, int textViewResourceId, List<Camera.Size> objects, Resolution bestValue) {
        super(context, textViewResourceId, objects, bestValue);

        List<Resolution> realSize = new ArrayList<>();
        // Each Camera.Size is copied into a Resolution, so both constructors hand init the same
        // element type.
        for(Camera.Size temp : objects){
            Resolution size = new Resolution(temp.width,temp.height);
            realSize.add(size);
        }

        init(context,realSize);
    }

    public CameraSizeAdapter(Context context, int textViewResourceId, Resolution[] objects, Resolution bestValue) {
        super(context, textViewResourceId, objects, bestValue);
        // Arrays.asList is backed by the given array, so the sort in init also reorders the
        // caller's array.
        init(context,Arrays.asList(objects));
    }

    private void init(Context context, List<Resolution> list){
        this.sizes = list;

        Collections.sort(sizes);

        this.context2 = context;

        // itemLayout starts at 0, so this always picks the platform's simple_spinner_item layout.
        if (this.itemLayout <= 0)
            this.itemLayout = android.R.layout.simple_spinner_item;
    }


    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // Records the drop-down layout after the parent class has received it.
        this.dropDownLayout = resource;
    }

    @Override
    public int getCount() {
        return this.sizes.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    public Resolution getSize(int position) {
        return (Resolution) this.sizes.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }

}
