/*
 * Runnable that asks LiveHttpApi for the current room-name status. The reply goes to a
 * RoomNameCheckCallback, which reaches the activity through this task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class RoomNameCheckTask implements Runnable {
    final LiveRoomSettingsActivity activity;

    RoomNameCheckTask(LiveRoomSettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().getRoomNameStatus(new RoomNameCheckCallback(this));
    }
}
