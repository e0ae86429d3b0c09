/*
 * Runnable that writes a string, fixed when the runnable is built, into the activity's live count
 * text view.
 */
package com.dy.live;

class LiveCountRunnable implements Runnable {
    final RecorderCameraActivity activity;
    final String text;

    LiveCountRunnable(final RecorderCameraActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.txtLiveCount.setText(text);
    }
}
