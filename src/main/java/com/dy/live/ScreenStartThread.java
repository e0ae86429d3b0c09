/*
 * Handles the activity side of the service's onStart on its own thread. It sends message 200 to
 * the handler, starts adminHelper when present, resumes the controller, and then reports start
 * info through Reporter.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.report.Reporter;
import com.dy.live.util.DeviceInfoUtils;

class ScreenStartThread extends Thread {
    final ScreenServiceCallback callback;

    ScreenStartThread(ScreenServiceCallback screenServiceCallback) {
        this.callback = screenServiceCallback;
    }

    @Override
    public void run() {
        Logger.log("ForScreenServiceCallback", "onStart()");
        callback.activity.handler.sendEmptyMessage(200);
        if (callback.activity.adminHelper != null) {
            callback.activity.adminHelper.start();
        }
        callback.activity.resumeController();
        Reporter.report(callback.activity, DeviceInfoUtils.getStartInfo());
    }
}
