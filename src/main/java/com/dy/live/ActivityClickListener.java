package com.dy.live;

import android.view.View;

/**
 * 点击后清除违规提示的监听器
 */
class ActivityClickListener implements View.OnClickListener {
    // 目标Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity 目标Activity
     */
    ActivityClickListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 点击View的监听器
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        // Any click on the attached view clears the irregularity notices, the same call the toggle
        // runnables make.
        activity.clearIrregularities();
    }
}
