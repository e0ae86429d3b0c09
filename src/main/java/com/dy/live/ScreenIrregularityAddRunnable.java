/*
 * Appends one createIrregularityView(false) view to irregularitiesLayout and keeps the existing
 * children, unlike ScreenIrregularityRunnable, which clears them first.
 */
package com.dy.live;

class ScreenIrregularityAddRunnable implements Runnable {
    final RecorderScreenActivity activity;

    ScreenIrregularityAddRunnable(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.irregularitiesLayout.addView(this.activity.createIrregularityView(false));
    }
}
