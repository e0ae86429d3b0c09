/*
 * Forwards each debounced click to DanmuHelperActivity.onClick, passing the clicked view so the
 * activity's single click handler can decide what this control does.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DanmuHelperClickListener4 extends DebouncingOnClickListener {

    final DanmuHelperActivity$$ViewBinder binder;
    final DanmuHelperActivity owner;

    DanmuHelperClickListener4(DanmuHelperActivity$$ViewBinder viewBinder, DanmuHelperActivity danmuhelperactivity) {
        super();
        binder = viewBinder;
        owner = danmuhelperactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
