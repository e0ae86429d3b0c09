/*
 * Hands each debounced click on its view to MobileBindActivity.onClick, including the view, so
 * this class holds no click logic of its own.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MobileBindClickListener5 extends DebouncingOnClickListener {
  final MobileBindActivity$$ViewBinder binder;
  final MobileBindActivity activity;

  MobileBindClickListener5(MobileBindActivity$$ViewBinder binder, MobileBindActivity activity) {
  this.binder = binder;this.activity = activity;
}

  @Override public void doClick(View p0) {
    activity.onClick(p0
    );
  }
}
