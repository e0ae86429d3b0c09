/*
 * Stops the activity's recording on a background thread: when a recorder exists it posts message
 * 203 if asked, stops the danmu sender, stops the recorder and then resets the stream manager, in
 * that order.
 */
package com.dy.live;

/**
 * 停止录制线程
 * 停止录制器并重置推流地址管理器
 */
class ActivityCloseThread extends Thread {
    // Activity引用
    final RecorderCameraActivity_portrait activity;
    // 是否发送203消息
    final boolean showLoading;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     * @param small    是否发送203消息
     */
    ActivityCloseThread(RecorderCameraActivity_portrait activity, boolean small) {
        this.activity = activity;
        this.showLoading = small;
    }

    /**
     * 线程执行入口：录制器存在时停止录制
     */
    @Override
    public void run() {
        if (this.activity.recorder != null) {
            if (this.showLoading) {
                this.activity.handler.sendEmptyMessage(203);
            }
            if (this.activity.danmuSender != null) {
                this.activity.danmuSender.stop();
            }
            this.activity.recorder.stop(true);
            this.activity.streamManager.reset();
        }
        // Cleared even when no recorder exists, so the flag is false after every run of this
        // thread.
        this.activity.recorderStarted = false;
    }
}
