/*
 * When run, closes any open dialogs, then adds a new irregularity view, built with
 * createIrregularityView(false), to the activity's irregularitiesLayout.
 */
package com.dy.live;

class RecorderCameraAddViewTask implements Runnable {
    private final RecorderCameraActivity activity;

    RecorderCameraAddViewTask(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    public void run() {
        this.activity.dismissAll();
        this.activity.irregularitiesLayout.addView(this.activity.createIrregularityView(false));
    }
}
