/*
 * Stops pushing off the UI thread. When a recorder exists, it can post message 203, then stops the
 * admin helper, stops the recorder with true and resets the stream manager.
 */
package com.dy.live;

class StopPushThread extends Thread {

    final RecorderCameraActivity activity;
    final boolean notify;

    StopPushThread(final RecorderCameraActivity activity, final boolean notify) {
        this.activity = activity;
        this.notify = notify;
    }

    @Override
    public void run() {
        if (activity.recorder != null) {
            if (notify) {
                activity.handler.sendEmptyMessage(203);
            }
            if (activity.adminHelper != null) {
                activity.adminHelper.stop();
            }
            activity.recorder.stop(true);
            activity.streamManager.reset();
        }
        // This flag is cleared even when no recorder exists.
        activity.recordingStarted = false;
    }
}
