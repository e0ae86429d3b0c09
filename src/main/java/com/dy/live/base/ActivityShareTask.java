/*
 * Stores the arguments for a popup with an icon, a title, a subtitle and two button labels, and
 * passes them to ToastUtil.showPopup when the task runs. This lets the popup call be queued as a
 * Runnable and made later by whatever runs it.
 */
package com.dy.live.base;

import android.app.Activity;

import com.dy.live.util.ToastUtil;

class ActivityShareTask implements Runnable {
    /**
     * Held but never read by run.
     */
    final SoraApplication app;
    final Activity content;
    final int icon_res;
    final ToastUtil.ActionListener listener;
    final String negative;
    final String positive;
    final String subTitle;
    final String title;

    ActivityShareTask(SoraApplication app, Activity content, int icon_res, String title, String subTitle, String positive, String negative, ToastUtil.ActionListener listener) {
        this.app = app;
        this.content = content;
        this.icon_res = icon_res;
        this.title = title;
        this.subTitle = subTitle;
        this.positive = positive;
        this.negative = negative;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener is handed over as given and is what the popup reports button choices to.
        ToastUtil.showPopup(this.content, this.icon_res, this.title, this.subTitle, this.positive, this.negative, this.listener);
    }
}
