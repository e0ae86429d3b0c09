/*
 * Hands each click that DebouncingOnClickListener allows through to DanmuHelperActivity.onClick,
 * with the clicked view, so one handler in the activity serves this control too.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DanmuHelperClickListener3 extends DebouncingOnClickListener {

    final DanmuHelperActivity$$ViewBinder binder;
    final DanmuHelperActivity owner;

    DanmuHelperClickListener3(DanmuHelperActivity$$ViewBinder viewBinder, DanmuHelperActivity danmuhelperactivity) {
        super();
        binder = viewBinder;
        owner = danmuhelperactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
