/*
 * A deferred UI step that hands a prepared banner view and its danmu bean to the activity's
 * danmuViewFactory, which shows it inside the activity's banner layout.
 */
package com.dy.live;

import android.view.View;

import com.dy.live.bean.LiveToolDanmuBean;

class BannerShowTask implements Runnable {
    private final RecorderCameraActivity activity;
    private final LiveToolDanmuBean bean;
    private final View view;

    BannerShowTask(RecorderCameraActivity recorderCameraActivity, View bannerView, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = recorderCameraActivity;
        this.view = bannerView;
        this.bean = liveToolDanmuBean;
    }

    public void run() {
        // danmuViewFactory and mBannerLayout are read from the activity when the task runs, not
        // captured when it is built.
        this.activity.danmuViewFactory.showBanner(this.view, this.bean, this.activity.mBannerLayout);
    }
}
