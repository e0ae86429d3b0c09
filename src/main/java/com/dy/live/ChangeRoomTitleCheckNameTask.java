/*
 * When run, requests the room name status from LiveHttpApi. RoomNameStatusCallback receives the
 * reply and reaches the activity through this task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class ChangeRoomTitleCheckNameTask implements Runnable {
    final ChangeRoomTitleActivity activity;

    ChangeRoomTitleCheckNameTask(ChangeRoomTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().getRoomNameStatus(new RoomNameStatusCallback(this));
    }
}
