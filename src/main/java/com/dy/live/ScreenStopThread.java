/*
 * Handles the activity side of the service's onStop on its own thread. It sends message 201, stops
 * adminHelper when present and reports stop info through Reporter. Setting stopped and removing
 * queued 600 messages happen in ScreenServiceCallback.onStop.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.report.Reporter;
import com.dy.live.util.DeviceInfoUtils;

class ScreenStopThread extends Thread {
    final ScreenServiceCallback callback;

    ScreenStopThread(ScreenServiceCallback screenServiceCallback) {
        this.callback = screenServiceCallback;
    }

    @Override
    public void run() {
        Logger.log("ForScreenServiceCallback", "onStop()");
        callback.activity.handler.sendEmptyMessage(201);
        if (callback.activity.adminHelper != null) {
            callback.activity.adminHelper.stop();
        }
        Reporter.report(callback.activity, DeviceInfoUtils.getStopInfo());
    }
}
