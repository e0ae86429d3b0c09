/*
 * Passes clicks on gift helper views straight to GiftHelperActivity.onClick; because it extends
 * ButterKnife's debouncing listener, doClick runs only for clicks the base class accepts, which
 * drops rapid repeats.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftHelperAltClickListener extends DebouncingOnClickListener {
    final GiftHelperActivity$$ViewBinder binder;
    final GiftHelperActivity activity;

    GiftHelperAltClickListener(GiftHelperActivity$$ViewBinder giftHelperActivity$$ViewBinder, GiftHelperActivity giftHelperActivity) {
        this.binder = giftHelperActivity$$ViewBinder;
        this.activity = giftHelperActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
