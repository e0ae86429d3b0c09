package com.dy.live;

import android.graphics.Bitmap;

import com.dy.live.bean.LiveToolDanmuBean;

/**
 * Passes a danmu bean and its bitmap to uiDanmuBroadcastWidget together, so both reach addDanmu
 * in the same call.
 */
class PortraitBitmapDanmuRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;
    final LiveToolDanmuBean bean;
    final Bitmap bitmap;

    PortraitBitmapDanmuRunnable(RecorderCameraActivity_portrait activity, LiveToolDanmuBean bean, Bitmap bitmap) {
        this.activity = activity;
        this.bean = bean;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.uiDanmuBroadcastWidget.addDanmu(this.bean, this.bitmap);
    }
}
