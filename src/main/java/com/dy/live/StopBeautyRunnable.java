/*
 * Cancels the activity's stream manager when run; it reads no other activity state and changes
 * nothing else.
 */
package com.dy.live;

/**
 * 取消推流地址管理器的当前操作
 */
class StopBeautyRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    StopBeautyRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.streamManager.cancel();
    }
}
