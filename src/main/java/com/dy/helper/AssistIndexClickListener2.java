/*
 * Click listener that passes each accepted click to the assist index activity's onClick, which
 * decides the action by the clicked view. The debouncing base class drops clicks that come too
 * close together.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistIndexClickListener2 extends DebouncingOnClickListener {
  final AssistIndexActivity$$ViewBinder binder;

  final AssistIndexActivity activity;

  AssistIndexClickListener2(  AssistIndexActivity$$ViewBinder binder,   AssistIndexActivity activity)  { this.binder = binder;this.activity = activity; }

  @Override
  public void doClick(  View view)  { activity.onClick(view); }
}
