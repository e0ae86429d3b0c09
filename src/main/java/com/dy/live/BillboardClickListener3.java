/*
 * Passes a click on a bound view to the billboard activity's onClick. The ButterKnife base class
 * ignores rapid repeat clicks before calling doClick.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BillboardClickListener3 extends DebouncingOnClickListener {
  /**
   * Stored with the activity, but doClick uses only the activity.
   */
  final ChangeRoomBillboardActivity$$ViewBinder binder;
  final ChangeRoomBillboardActivity activity;

  BillboardClickListener3(ChangeRoomBillboardActivity$$ViewBinder binder, ChangeRoomBillboardActivity changeRoomBillboardActivity) {
    this.binder = binder;
    this.activity = changeRoomBillboardActivity;
  }

  public void doClick(View p) {
    this.activity.onClick(p);
  }
}
