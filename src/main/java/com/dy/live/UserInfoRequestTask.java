/*
 * Starts the user info request; UserInfoCallback reaches the user center activity and its handler
 * through this task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class UserInfoRequestTask implements java.lang.Runnable {
    final UserCenterActivity activity;

    UserInfoRequestTask(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().getUserInfo(new UserInfoCallback(this));
    }
}
