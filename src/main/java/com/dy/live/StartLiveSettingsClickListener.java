/*
 * A click listener built by the view binder that forwards each accepted click to the activity's
 * onClick; the ButterKnife base class drops rapid repeat clicks before doClick runs.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettingsClickListener extends DebouncingOnClickListener {
    final StartLiveSettingsActivity2$$ViewBinder binder;
    final StartLiveSettingsActivity2 target;

    StartLiveSettingsClickListener(StartLiveSettingsActivity2$$ViewBinder binder, StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.binder = binder;
        this.target = startLiveSettingsActivity2;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
