/*
 * Sends a debounced click from a ButterKnife-bound view to RecorderScreenActivity.onClick, so one
 * activity method handles the clicks from these listeners.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenButtonClickListenerC extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;
    final RecorderScreenActivity activity;

    ScreenButtonClickListenerC(RecorderScreenActivity$$ViewBinder butterKnifeView, RecorderScreenActivity activity) {
        this.binder = butterKnifeView;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
