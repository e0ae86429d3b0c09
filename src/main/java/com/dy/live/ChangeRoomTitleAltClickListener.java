/*
 * Debounced click listener for ChangeRoomTitleActivity views. Each click the debouncer lets
 * through is passed unchanged to the activity's onClick, and the creating binder is kept in a
 * field.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeRoomTitleAltClickListener extends DebouncingOnClickListener {
    final ChangeRoomTitleActivity$$ViewBinder binder;
    final ChangeRoomTitleActivity activity;

    ChangeRoomTitleAltClickListener(ChangeRoomTitleActivity$$ViewBinder binder, ChangeRoomTitleActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
