/*
 * Restarts streaming in place. It stops the admin helper if there is one, stops the recorder with
 * false, and then starts the recorder again.
 */
package com.dy.live;

class StopLiveRunnable implements Runnable {
    final RecorderCameraActivity activity;

    StopLiveRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adminHelper != null) {
            activity.adminHelper.stop();
        }
        activity.recorder.stop(false);
        activity.startRecorder();
    }
}
