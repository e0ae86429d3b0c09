/*
 * It has the same body as LiveToolDanmuShowTask: when run, it forwards its danmu bean to
 * addBannerDanmu, and it can be posted wherever a Runnable is accepted.
 */
package com.dy.live;

import com.dy.live.bean.LiveToolDanmuBean;

class LiveToolDanmuShowTaskAlt implements Runnable {
    private final RecorderCameraActivity activity;
    private final LiveToolDanmuBean bean;

    LiveToolDanmuShowTaskAlt(RecorderCameraActivity recorderCameraActivity, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = recorderCameraActivity;
        this.bean = liveToolDanmuBean;
    }

    public void run() {
        this.activity.addBannerDanmu(this.bean);
    }
}
