/*
 * Replaces the contents of irregularitiesLayout with one createIrregularityView(true) view.
 * Removing all children first leaves that view as the only child.
 */
package com.dy.live;

class ScreenIrregularityRunnable implements Runnable {
    final RecorderScreenActivity activity;

    ScreenIrregularityRunnable(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.irregularitiesLayout.removeAllViews();
        this.activity.irregularitiesLayout.addView(this.activity.createIrregularityView(true));
    }
}
