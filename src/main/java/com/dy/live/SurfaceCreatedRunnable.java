/*
 * Sets the preview layout's aspect ratio to the camera layer's video width over height once the
 * surface exists; for example, 720 by 1280 gives 0.5625. CameraStateListener queues it on the UI
 * thread.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;

/**
 * 摄像头预览创建后的UI更新任务
 * 按视频宽高设置预览布局比例
 */
class SurfaceCreatedRunnable implements Runnable {
    final CameraStateListener outer;

    SurfaceCreatedRunnable(CameraStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("ZC_RecorderCamera_P", "[onSurfaceCreated]");
        // 设置预览比例(根据视频宽高计算)
        outer.activity.previewLayout.setAspectRatio((double) outer.activity.cameraLayer.getVideoWidth() / (double)outer.activity.cameraLayer.getVideoHeight());
    }
}
