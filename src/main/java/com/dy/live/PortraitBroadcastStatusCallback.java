/*
 * Receives the queryBroadStatus result started by PortraitRequestBroadcastRunnable. Only success
 * has an effect: it sends message 701 to the portrait activity's handler, reached through the
 * runnable's activity field.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;

class PortraitBroadcastStatusCallback extends HttpCallback {
    final PortraitRequestBroadcastRunnable task;

    PortraitBroadcastStatusCallback(PortraitRequestBroadcastRunnable portraitRequestBroadcastRunnable) {
        this.task = portraitRequestBroadcastRunnable;
    }

    @Override
    public void onSuccess(Object response, String info) {
        super.onSuccess(response, info);
        this.task.activity.handler.sendEmptyMessage(701);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }
}
