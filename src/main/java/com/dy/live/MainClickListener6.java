/*
 * Routes debounced clicks on its view into MainActivity.onClick, passing the view so one activity
 * handler covers this view as well.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener6 extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder binder;
  final MainActivity activity;

  MainClickListener6(MainActivity$$ViewBinder binder, MainActivity activity) {
  this.binder = binder;this.activity = activity;
}

  @Override public void doClick(View p0) {
    activity.onClick(p0
    );
  }
}
