/*
 * Posted one second after surface creation by RecorderCameraCallback, it asks the activity to
 * refresh its flash button.
 */
package com.dy.live;

class CameraPostInitTask implements Runnable {
    private final RecorderCameraCallback parent;

    CameraPostInitTask(RecorderCameraCallback recorderCameraCallback) {
        this.parent = recorderCameraCallback;
    }

    public void run() {
        this.parent.activity.refreshFlashButton();
    }
}
