/*
 * Bridges a Butter Knife debounced click to ApplyLiveRoomActivity, whose shared onClick method
 * handles it.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyLiveRoomClickListener2 extends DebouncingOnClickListener {
    final ApplyLiveRoomActivity$$ViewBinder binder;
    final ApplyLiveRoomActivity activity;

    ApplyLiveRoomClickListener2(ApplyLiveRoomActivity$$ViewBinder $$ViewBinder, ApplyLiveRoomActivity applyLiveRoomActivity) {
        binder = $$ViewBinder;
        activity = applyLiveRoomActivity;
    }

    /**
     * The debouncing base class calls this only for clicks it lets through, and the view is passed
     * on so onClick can branch on which control fired.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
