/*
 * Starts the white-list check for applying for a live room; LiveApplyStatusCallback reaches the
 * user center activity through this task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class LiveApplyStatusTask implements java.lang.Runnable {
    final UserCenterActivity activity;

    LiveApplyStatusTask(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().isInWhiteList(new LiveApplyStatusCallback(this));
    }
}
