/*
 * Handles the reply to the broadcast status query sent by BroadcastStatusRunnable. Success posts
 * empty message 701 to the activity handler; failure only runs the base class handling.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;

class BroadcastStatusCallback extends HttpCallback {

    final BroadcastStatusRunnable owner;

    BroadcastStatusCallback(final BroadcastStatusRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object userObject, final String response) {
        super.onSuccess(userObject, response);
        owner.activity.handler.sendEmptyMessage(701);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }
}
