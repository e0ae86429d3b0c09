/*
 * Closes any open dialogs, then replaces the content of the irregularities layout with one fresh
 * view built by createIrregularityView(true).
 */
package com.dy.live;

class IrregularityRunnable implements Runnable {
    final RecorderCameraActivity activity;

    IrregularityRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissAll();
        activity.irregularitiesLayout.removeAllViews();
        activity.irregularitiesLayout.addView(activity.createIrregularityView(true));
    }
}
