/*
 * When run, it logs and asks LiveHttpApi for the broadcast status. It passes itself to
 * PortraitBroadcastStatusCallback, so that callback can reach the activity's handler on success.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

class PortraitRequestBroadcastRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;

    PortraitRequestBroadcastRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.e("ZC_RecorderCamera_P", "requestForBroadcastStatus");
        LiveHttpApi.getInstance().queryBroadStatus(new PortraitBroadcastStatusCallback(this));
    }
}
