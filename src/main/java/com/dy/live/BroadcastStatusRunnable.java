/*
 * Runnable that logs and then sends the broadcast status query. It passes itself to the callback,
 * so the reply can reach the activity's handler.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

class BroadcastStatusRunnable implements Runnable {
    final RecorderCameraActivity activity;

    BroadcastStatusRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.e("RecorderCameraAct", "requestForBroadcastStatus");
        LiveHttpApi.getInstance().queryBroadStatus(new BroadcastStatusCallback(this));
    }
}
