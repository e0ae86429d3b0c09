/*
 * Opens the live summary page through the activity when run; unlike the confirm listeners, it
 * records no end time here.
 */
package com.dy.live;

/**
 * 打开直播总结页面任务
 */
class StopRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    StopRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 打开Summary页面
        activity.openLiveSummary();
    }
}
