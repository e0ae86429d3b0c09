/*
 * Adds one more irregularity view, built with false, to the activity's layout and keeps any views
 * already there; IrregularityShowRunnable clears the layout first.
 */
package com.dy.live;

/**
 * 向违规提示布局追加内容
 */
class IrregularityHideRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    IrregularityHideRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.irregularitiesLayout.addView(activity.createIrregularityView(false));
    }
}
