/*
 * Takes the view binder and the activity. doClick hands the tapped view to
 * RecorderCameraActivity.onClick, so that method tells the views apart, while
 * DebouncingOnClickListener drops rapid repeat taps.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecorderCameraClickListener2 extends DebouncingOnClickListener {
    private final RecorderCameraActivity$$ViewBinder binder;
    private final RecorderCameraActivity activity;

    RecorderCameraClickListener2(RecorderCameraActivity$$ViewBinder viewBinder, RecorderCameraActivity recorderCameraActivity) {
        this.binder = viewBinder;
        this.activity = recorderCameraActivity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
