/*
 * Runs when the recorder stops. It posts handler message 201, stops the admin helper when one
 * exists, and reports device stop info.
 */
package com.dy.live;

import com.evmeto.lib.report.Reporter;
import com.dy.live.util.DeviceInfoUtils;

class StopRecorderThread extends Thread {

    final RecorderCallback owner;

    StopRecorderThread(final RecorderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handler.sendEmptyMessage(201);
        if (owner.activity.adminHelper != null) {
            owner.activity.adminHelper.stop();
        }
        Reporter.report(owner.activity, DeviceInfoUtils.getStopInfo());
    }
}
