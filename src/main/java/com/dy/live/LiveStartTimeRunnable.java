package com.dy.live;

import com.dy.live.base.SoraApplication;

/**
 * 直播开始时间记录任务
 * 记录直播开始时间后开始直播
 */
class LiveStartTimeRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity 录制Activity实例
     */
    LiveStartTimeRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 执行入口：记录直播开始时间
     * 1. 记录当前时间到SoraApplication
     * 2. 调用Activity开始倒计时
     */
    @Override
    public void run() {
        // 记录直播开始时间(毫秒时间戳)
        SoraApplication.getInstance().setStartTime(System.currentTimeMillis());
        // The start time is stored before the countdown starts, so anything it sets off already
        // sees the new start time.
        activity.startCountDown();
    }
}
