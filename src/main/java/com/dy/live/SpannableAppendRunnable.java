/*
 * Shows one system broadcast text in the activity's broadcast widget; the builder is captured by
 * reference, so edits made to it before run are also shown.
 */
package com.dy.live;

import android.text.SpannableStringBuilder;

/**
 * 系统广播文本追加任务
 */
class SpannableAppendRunnable implements Runnable {
    // 目标Activity引用
    final RecorderCameraActivity_portrait activity;
    // 文本内容(Spannable格式)
    final SpannableStringBuilder builder;

    /**
     * 构造函数
     *
     * @param activity 目标Activity
     * @param builder  文本内容
     */
    SpannableAppendRunnable(RecorderCameraActivity_portrait activity, SpannableStringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run() {
        // 在系统广播控件中追加文本
        activity.systemBroadcastWidget.showBroadcast(builder);
    }
}
