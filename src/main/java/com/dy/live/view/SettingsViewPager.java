package com.dy.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The main screen's settings pages; setPagerEnable(false) stops the user from swiping them. */
public class SettingsViewPager extends ViewPager {

    private boolean pagerEnable = true;

    public SettingsViewPager(Context context) {
        super(context);
    }

    public SettingsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnable(boolean enable) {
        pagerEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagerEnable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagerEnable && super.onTouchEvent(event);
    }
}
