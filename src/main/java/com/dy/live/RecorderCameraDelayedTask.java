/*
 * A Runnable that calls the activity's clearIrregularities, so the clearing can be posted to a
 * handler.
 */
package com.dy.live;

class RecorderCameraDelayedTask implements Runnable {
    private final RecorderCameraActivity activity;

    RecorderCameraDelayedTask(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    public void run() {
        this.activity.clearIrregularities();
    }
}
