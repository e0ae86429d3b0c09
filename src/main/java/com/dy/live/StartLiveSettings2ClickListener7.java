/*
 * Click listener from StartLiveSettingsActivity2$$ViewBinder that hands each click on its view to
 * the activity, holding the binder and activity it was built with.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartLiveSettings2ClickListener7 extends DebouncingOnClickListener {
  final StartLiveSettingsActivity2$$ViewBinder binder;
  final StartLiveSettingsActivity2 activity;

  StartLiveSettings2ClickListener7(StartLiveSettingsActivity2$$ViewBinder startLiveSettingsActivity2$$ViewBinder, StartLiveSettingsActivity2 startLiveSettingsActivity2) {
    this.binder = startLiveSettingsActivity2$$ViewBinder;
    this.activity = startLiveSettingsActivity2;
  }

  @Override
  public void doClick(View view) {
    // The debouncing base class calls this; every listener of this kind shares the same onClick.
    this.activity.onClick(view);
  }
}
