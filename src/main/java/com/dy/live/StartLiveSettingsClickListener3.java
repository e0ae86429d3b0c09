/*
 * Click listener from StartLiveSettingsActivity$$ViewBinder that hands each click on its view to
 * the activity, holding the binder and activity it was built with.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettingsClickListener3 extends DebouncingOnClickListener {

    final StartLiveSettingsActivity$$ViewBinder binder;
    final StartLiveSettingsActivity activity;

    StartLiveSettingsClickListener3(StartLiveSettingsActivity$$ViewBinder startLiveSettingsActivity$$ViewBinder, StartLiveSettingsActivity startLiveSettingsActivity) {
        this.binder = startLiveSettingsActivity$$ViewBinder;
        this.activity = startLiveSettingsActivity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class calls this; every listener of this kind shares the same
        // onClick.
        activity.onClick(view);
    }
}
