/*
 * Debounced click listener built from ChangeRoomTitleActivity and its view binder. doClick
 * forwards the clicked view to the activity's onClick, so the activity alone decides what the
 * click does.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeRoomTitleClickListener extends DebouncingOnClickListener {
    final ChangeRoomTitleActivity$$ViewBinder binder;
    final ChangeRoomTitleActivity activity;

    ChangeRoomTitleClickListener(ChangeRoomTitleActivity$$ViewBinder binder, ChangeRoomTitleActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
