/*
 * Refreshes the activity's flash button; CameraStateListener posts it on the handler one second
 * after the camera surface is created.
 */
package com.dy.live;

/**
 * 摄像头预览创建后延迟执行的任务
 * 刷新闪光灯按钮状态
 */
class CameraDelayedRunnable implements Runnable {
    final CameraStateListener outer;

    CameraDelayedRunnable(CameraStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // 刷新闪光灯
        this.outer.activity.refreshFlashButton();
    }
}
