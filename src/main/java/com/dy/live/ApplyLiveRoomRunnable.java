/*
 * Reads the tag id, phone number and category id from the activity when run and sends them in one
 * live-room application request, with an ApplyRoomCallback wrapping this runnable for the reply.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

class ApplyLiveRoomRunnable implements Runnable {
    final ApplyLiveRoomActivity activity;

    ApplyLiveRoomRunnable(ApplyLiveRoomActivity applyLiveRoomActivity) {
        this.activity = applyLiveRoomActivity;
    }

    @Override
    public void run() {
        Logger.e("ZC_ApplyLiveRoomActivity", "3333");
        LiveHttpApi.getInstance().applyForLiveRoom(this.activity.tagId, this.activity.phoneNum, this.activity.categoryId, new ApplyRoomCallback(this));
    }
}
