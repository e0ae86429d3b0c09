/*
 * Replaces everything in the activity's irregularity layout with a single new view built with
 * true, so repeated runs never stack views.
 */
package com.dy.live;

/**
 * 替换违规提示布局的内容
 */
class IrregularityShowRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    IrregularityShowRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.irregularitiesLayout.removeAllViews();
        activity.irregularitiesLayout.addView(activity.createIrregularityView(true));
    }
}
