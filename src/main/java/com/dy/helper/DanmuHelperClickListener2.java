/*
 * Sends each debounced click on its bound view to DanmuHelperActivity.onClick; the view is passed
 * on unchanged so the activity can branch on which control fired.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DanmuHelperClickListener2 extends DebouncingOnClickListener {

    final DanmuHelperActivity$$ViewBinder binder;
    final DanmuHelperActivity owner;

    DanmuHelperClickListener2(DanmuHelperActivity$$ViewBinder viewBinder, DanmuHelperActivity danmuhelperactivity) {
        super();
        binder = viewBinder;
        owner = danmuhelperactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
