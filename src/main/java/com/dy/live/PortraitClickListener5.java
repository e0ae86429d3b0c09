/*
 * Debounced listener built with a binder and the portrait activity. Each click that doClick
 * receives is forwarded to the activity's single onClick handler, and the binder is unused.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PortraitClickListener5 extends DebouncingOnClickListener {
    final RecorderCameraActivity_portrait$$ViewBinder binder;
    final RecorderCameraActivity_portrait activity;

    PortraitClickListener5(final RecorderCameraActivity_portrait$$ViewBinder binder, final RecorderCameraActivity_portrait activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
