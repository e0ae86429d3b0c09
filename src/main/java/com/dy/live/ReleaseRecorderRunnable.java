/*
 * Runnable that cancels the activity's stream URL manager; it releases nothing else.
 */
package com.dy.live;

class ReleaseRecorderRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ReleaseRecorderRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.streamManager.cancel();
    }
}
