/*
 * Defers one clearIrregularities call on the screen recorder, the step ScreenClickListener takes
 * on a click.
 */
package com.dy.live;

class ScreenToggleRunnable implements Runnable {
    final RecorderScreenActivity activity;

    ScreenToggleRunnable(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.clearIrregularities();
    }
}
