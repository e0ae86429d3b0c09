/*
 * Links a LiveRoomSettingsActivity view to the activity's onClick through Butter Knife's
 * debouncing listener, so all the screen's taps meet in one method.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveRoomSettingsNameClickListener extends DebouncingOnClickListener {
    final LiveRoomSettingsActivity$$ViewBinder binder;
    final LiveRoomSettingsActivity activity;

    LiveRoomSettingsNameClickListener(LiveRoomSettingsActivity$$ViewBinder $$ViewBinder, LiveRoomSettingsActivity liveRoomSettingsActivity) {
        binder = $$ViewBinder;
        activity = liveRoomSettingsActivity;
    }

    /**
     * The view is handed over untouched, and onClick works out from it which setting was tapped.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
