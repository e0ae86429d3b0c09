/*
 * Click listener that passes each accepted click to the helper settings activity's onClick, which
 * tells the source views apart. The debouncing base class drops clicks that come too soon after
 * the last one.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelperSettingsClickListener1 extends DebouncingOnClickListener {
  final HelperSettingsActivity$$ViewBinder binder;

  final HelperSettingsActivity activity;

  HelperSettingsClickListener1(  HelperSettingsActivity$$ViewBinder binder,   HelperSettingsActivity activity)  { this.binder = binder;this.activity = activity; }

  @Override
  public void doClick(  View view)  { activity.onClick(view); }
}
