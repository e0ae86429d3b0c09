package com.dy.helper;

import com.dy.live.bean.LiveToolDanmuBean;

import java.util.TimerTask;

/**
 * Runs on a Timer thread, so it edits nothing. It sends message 999 with the bean so the
 * activity's handler takes it off the list and refreshes the view.
 */
class DanmuRemovalTask extends TimerTask {
    final DanmuHelperActivity activity;
    final LiveToolDanmuBean bean;

    DanmuRemovalTask(DanmuHelperActivity danmuHelperActivity, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = danmuHelperActivity;
        this.bean = liveToolDanmuBean;
    }

    @Override
    public void run() {
        // Skipped while the adapter has not been created.
        if (this.activity.giftFloatAdapter != null) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(999, this.bean));
        }
    }
}
