/*
 * Debounced click listener that forwards each click that passes the debounce to
 * ApplyLiveRoomActivity's onClick with the clicked view, and keeps the creating binder in a field.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyLiveRoomClickListener extends DebouncingOnClickListener {
    final ApplyLiveRoomActivity$$ViewBinder binder;
    final ApplyLiveRoomActivity activity;

    ApplyLiveRoomClickListener(ApplyLiveRoomActivity$$ViewBinder binder, ApplyLiveRoomActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
