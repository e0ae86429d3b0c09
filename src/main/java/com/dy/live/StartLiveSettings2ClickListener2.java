/*
 * Passes clicks on a view bound by StartLiveSettingsActivity2$$ViewBinder to the activity, keeping
 * the binder and activity it was built with.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettings2ClickListener2 extends DebouncingOnClickListener {
  final StartLiveSettingsActivity2$$ViewBinder binder;
  final StartLiveSettingsActivity2 activity;

  StartLiveSettings2ClickListener2(StartLiveSettingsActivity2$$ViewBinder startLiveSettingsActivity2$$ViewBinder, StartLiveSettingsActivity2 startLiveSettingsActivity2) {
    this.binder = startLiveSettingsActivity2$$ViewBinder;
    this.activity = startLiveSettingsActivity2;
  }

  @Override
  public void doClick(View view) {
    // The debouncing base class calls this, so onClick must tell the views apart itself.
    this.activity.onClick(view);
  }
}
