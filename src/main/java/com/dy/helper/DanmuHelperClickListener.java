/*
 * Forwards each click that the debouncing base class lets through to DanmuHelperActivity.onClick,
 * passing the view on so the activity's shared handler can tell which control was pressed.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DanmuHelperClickListener extends DebouncingOnClickListener {

    final DanmuHelperActivity$$ViewBinder binder;
    final DanmuHelperActivity owner;

    DanmuHelperClickListener(DanmuHelperActivity$$ViewBinder viewBinder, DanmuHelperActivity danmuhelperactivity) {
        super();
        binder = viewBinder;
        owner = danmuhelperactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
