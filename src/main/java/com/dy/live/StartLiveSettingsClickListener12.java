/*
 * Passes clicks on a view bound by StartLiveSettingsActivity$$ViewBinder to the activity's
 * onClick, keeping the binder and activity it was built with.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettingsClickListener12 extends DebouncingOnClickListener {

    final StartLiveSettingsActivity$$ViewBinder binder;
    final StartLiveSettingsActivity activity;

    StartLiveSettingsClickListener12(StartLiveSettingsActivity$$ViewBinder startLiveSettingsActivity$$ViewBinder, StartLiveSettingsActivity startLiveSettingsActivity) {
        this.binder = startLiveSettingsActivity$$ViewBinder;
        this.activity = startLiveSettingsActivity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class calls this, so onClick must tell the views apart itself.
        activity.onClick(view);
    }
}
