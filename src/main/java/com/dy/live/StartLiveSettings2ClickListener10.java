/*
 * Forwards clicks on one view wired by StartLiveSettingsActivity2$$ViewBinder to the activity's
 * shared handler, storing the binder and activity it was given.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettings2ClickListener10 extends DebouncingOnClickListener {
  final StartLiveSettingsActivity2$$ViewBinder binder;
  final StartLiveSettingsActivity2 activity;

  StartLiveSettings2ClickListener10(StartLiveSettingsActivity2$$ViewBinder startLiveSettingsActivity2$$ViewBinder, StartLiveSettingsActivity2 startLiveSettingsActivity2) {
    this.binder = startLiveSettingsActivity2$$ViewBinder;
    this.activity = startLiveSettingsActivity2;
  }

  @Override
  public void doClick(View view) {
    // Reached only through the debouncing base class; the activity's onClick decides by the view
    // passed in.
    this.activity.onClick(view);
  }
}
