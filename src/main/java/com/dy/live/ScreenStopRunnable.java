/*
 * Defers one clearIrregularities call on the screen recorder, the same step ScreenToggleRunnable
 * runs.
 */
package com.dy.live;

class ScreenStopRunnable implements Runnable {
    final RecorderScreenActivity activity;

    ScreenStopRunnable(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.clearIrregularities();
    }
}
