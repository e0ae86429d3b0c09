/*
 * Passes a click on a view bound by RecorderScreenActivity$$ViewBinder to the activity's onClick,
 * with ButterKnife's debouncing dropping rapid repeat clicks before doClick.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenButtonClickListenerB extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenButtonClickListenerB(RecorderScreenActivity$$ViewBinder butterKnifeView, RecorderScreenActivity activity) {
        this.binder = butterKnifeView;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
