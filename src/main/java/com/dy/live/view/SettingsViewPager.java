/*
 * A ViewPager whose touch paging is off until enabled, while page changes made from code still
 * work.
 */
package com.dy.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The main screen's settings pages: the tabs switch them; swiping does only after setPagerEnable(true). */
public class SettingsViewPager extends ViewPager {

    /**
     * False at start, so swipes are ignored until setPagerEnable(true).
     */
    private boolean pagerEnable = false;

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
        // While disabled this returns false without asking ViewPager, so touches go on to the
        // page's children and the pager never starts a drag.
        return pagerEnable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagerEnable && super.onTouchEvent(event);
    }
}
