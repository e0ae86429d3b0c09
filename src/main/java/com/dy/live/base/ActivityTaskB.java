/*
 * Holds an activity, a title and a subtitle, and calls ToastUtil.showConfirm with them only when
 * the task runs.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.ToastUtil;

class ActivityTaskB implements Runnable {
    /**
     * Kept but not used by run.
     */
    final SoraApplication app;
    final Activity content;
    final String subTitle;
    final String title;

    ActivityTaskB(SoraApplication app, Activity content, String title, String subTitle) {
        this.app = app;
        this.content = content;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public void run() {
        ToastUtil.showConfirm(this.content, this.title, this.subTitle);
    }
}
