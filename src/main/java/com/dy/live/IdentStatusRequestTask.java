/*
 * Starts the identity status request. Passing itself to IdentStatusCallback gives the callback
 * access to the user center activity and its handler.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class IdentStatusRequestTask implements java.lang.Runnable {
    final UserCenterActivity activity;

    IdentStatusRequestTask(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().getIdentStatus(new IdentStatusCallback(this));
    }
}
