package com.dy.live;

/**
 * 更新页面直播计数文本的任务
 */
class LiveCountRunnable2 implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;
    // 计数字符串
    final String count;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     * @param count    计数字符串
     */
    LiveCountRunnable2(RecorderCameraActivity_portrait activity, String count) {
        this.activity = activity;
        this.count = count;
    }

    /**
     * The caller builds the text and run only sets it. Views must be touched on the UI thread.
     */
    @Override
    public void run() {
        activity.txtLiveCount.setText(this.count);
    }
}
