package com.dy.helper;

import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

import java.util.TimerTask;

/**
 * Runs on a Timer thread, so it only edits the list. It sends message 999 so the activity's
 * handler does the view refresh.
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
            ListUtils.trimToSize(this.activity.giftFloatBeans, 3);
            this.activity.giftFloatBeans.remove(this.bean);
            this.activity.handler.sendEmptyMessage(999);
        }
    }
}
