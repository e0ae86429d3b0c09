/*
 * Defers one showBanner call. The view and bean captured at construction go to danmuViewFactory
 * together with bannerLayout, which is read when the runnable runs.
 */
package com.dy.live;

import android.view.View;

import com.dy.live.bean.LiveToolDanmuBean;

class PortraitDanmuShowRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;
    final View view;
    final LiveToolDanmuBean bean;

    PortraitDanmuShowRunnable(RecorderCameraActivity_portrait activity, View view, LiveToolDanmuBean bean) {
        this.activity = activity;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.danmuViewFactory.showBanner(this.view, this.bean, activity.bannerLayout);
    }
}
