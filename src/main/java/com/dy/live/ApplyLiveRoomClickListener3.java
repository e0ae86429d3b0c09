/*
 * Passes each debounced click to ApplyLiveRoomActivity.onClick with the clicked view, so the
 * activity's own handler decides what the click does.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyLiveRoomClickListener3 extends DebouncingOnClickListener {
  final ApplyLiveRoomActivity$$ViewBinder binder;
  final ApplyLiveRoomActivity activity;

  ApplyLiveRoomClickListener3(ApplyLiveRoomActivity$$ViewBinder binder,
      ApplyLiveRoomActivity activity) {
  this.binder = binder;this.activity = activity;
}

  /**
   * DebouncingOnClickListener calls this only for a click it accepts, so rapid repeat taps reach
   * the activity once.
   */
  @Override public void doClick(View p0) {
    activity.onClick(p0
    );
  }
}
