/*
 * Sends debounced clicks to NewThirdUserActivity.onClick, passing the clicked view unchanged; the
 * activity holds the logic, and this class only bridges the event.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewThirdUserClickListener2 extends DebouncingOnClickListener {
  final NewThirdUserActivity$$ViewBinder binder;
  final NewThirdUserActivity activity;

  NewThirdUserClickListener2(NewThirdUserActivity$$ViewBinder binder,
      NewThirdUserActivity activity) {
  this.binder = binder;this.activity = activity;
}

  @Override public void doClick(View p0) {
    activity.onClick(p0
    );
  }
}
