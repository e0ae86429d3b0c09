/*
 * Defers setting txtLiveCount to the text captured when the runnable was built.
 */
package com.dy.live;

class ScreenLiveCountRunnable implements Runnable {
    final RecorderScreenActivity activity;
    final String text;

    ScreenLiveCountRunnable(RecorderScreenActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.txtLiveCount.setText(this.text);
    }
}
