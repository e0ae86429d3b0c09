/*
 * A Runnable wrapper that passes one danmu bean to the activity's addBannerDanmu, so the call can
 * be posted to a handler or the UI thread.
 */
package com.dy.live;

import com.dy.live.bean.LiveToolDanmuBean;

class LiveToolDanmuShowTask implements Runnable {
    private final RecorderCameraActivity activity;
    private final LiveToolDanmuBean bean;

    LiveToolDanmuShowTask(RecorderCameraActivity recorderCameraActivity, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = recorderCameraActivity;
        this.bean = liveToolDanmuBean;
    }

    public void run() {
        this.activity.addBannerDanmu(this.bean);
    }
}
