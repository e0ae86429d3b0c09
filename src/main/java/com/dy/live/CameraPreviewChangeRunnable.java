/*
 * Runs on the UI thread after a preview size change, logging the reported size and resizing the
 * preview layout.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;

/**
 * 摄像头预览尺寸变化后的UI更新任务
 * 按视频宽高重新设置预览布局比例
 */
class CameraPreviewChangeRunnable implements Runnable {
    final CameraStateListener outer;
    final int w;
    final int h;

    CameraPreviewChangeRunnable(CameraStateListener outer, int w, int h) {
        this.outer = outer;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        // 记录日志
        Logger.d("ZC_RecorderCamera_P", "[onCameraPreviewChange] w:" + w + ",h:" + h);
        // The ratio comes from the camera layer's video size, not the w and h passed in; for
        // example, 720 by 1280 gives 0.5625.
        this.outer.activity.previewLayout.setAspectRatio((double) this.outer.activity.cameraLayer.getVideoWidth() / (double) this.outer.activity.cameraLayer.getVideoHeight());
    }
}
