/*
 * Routes a debounced click on a LiveRoomSettingsActivity view into the activity's shared onClick,
 * which branches on the view it receives.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveRoomSettingsCoverClickListener extends DebouncingOnClickListener {
    final LiveRoomSettingsActivity$$ViewBinder binder;
    final LiveRoomSettingsActivity activity;

    LiveRoomSettingsCoverClickListener(LiveRoomSettingsActivity$$ViewBinder $$ViewBinder, LiveRoomSettingsActivity liveRoomSettingsActivity) {
        binder = $$ViewBinder;
        activity = liveRoomSettingsActivity;
    }

    /**
     * Rapid repeat taps are filtered out before this point, so each accepted tap reaches onClick
     * exactly once.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
