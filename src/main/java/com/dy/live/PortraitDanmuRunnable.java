/*
 * Defers one addBannerGift call on the portrait activity, using the bean captured at construction.
 */
package com.dy.live;

import com.dy.live.bean.LiveToolDanmuBean;

class PortraitDanmuRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;
    final LiveToolDanmuBean bean;

    PortraitDanmuRunnable(RecorderCameraActivity_portrait activity, LiveToolDanmuBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.addBannerGift(this.bean);
    }
}
