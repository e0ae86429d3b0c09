/*
 * Closes any open dialogs and then calls clearIrregularities on the activity, both in one posted
 * step.
 */
package com.dy.live;

class RecorderCameraResetTask implements Runnable {
    private final RecorderCameraActivity activity;

    RecorderCameraResetTask(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    public void run() {
        this.activity.dismissAll();
        this.activity.clearIrregularities();
    }
}
