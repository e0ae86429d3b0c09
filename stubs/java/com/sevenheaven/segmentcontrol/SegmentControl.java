/*
 * Stand-in for the segmented control view (com.sevenheaven.segmentcontrol, not served): a row of
 * segments, one selected; a tap selects a segment and tells the listener its index. The segment
 * titles come from the layout's android:text, separated by "|" (for example "周榜|总榜").
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private int strokeColor = Color.WHITE;
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        if (text != null) {
            for (String title : text.toString().split("\\|")) {
                addSegment(title);
            }
        }
        refresh();
    }

    private void addSegment(String title) {
        final int index = getChildCount();
        TextView segment = new TextView(getContext());
        segment.setText(title);
        segment.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        segment.setPadding(pad, pad, pad, pad);
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        });
        addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Kept for the callers: the pages are the caller's own, so nothing changes here. */
    public void setIsCustomPage(boolean customPage) {
    }

    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
        refresh();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        refresh();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void refresh() {
        int stroke = (int) getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            GradientDrawable background = new GradientDrawable();
            background.setStroke(stroke, strokeColor);
            background.setColor(selected ? strokeColor : Color.TRANSPARENT);
            segment.setBackgroundDrawable(background);
            segment.setSelected(selected);
            segment.setTextColor(selected ? Color.BLACK : strokeColor);
        }
    }
}
