/*
 * Forwards clicks on one view wired by StartLiveSettingsActivity$$ViewBinder to the activity's
 * shared click handler, storing the binder and activity it was given.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettingsClickListener5 extends DebouncingOnClickListener {

    final StartLiveSettingsActivity$$ViewBinder binder;
    final StartLiveSettingsActivity activity;

    StartLiveSettingsClickListener5(StartLiveSettingsActivity$$ViewBinder startLiveSettingsActivity$$ViewBinder, StartLiveSettingsActivity startLiveSettingsActivity) {
        this.binder = startLiveSettingsActivity$$ViewBinder;
        this.activity = startLiveSettingsActivity;
    }

    @Override
    public void doClick(View view) {
        // Reached only through the debouncing base class; the activity's onClick decides by the
        // view passed in.
        activity.onClick(view);
    }
}
