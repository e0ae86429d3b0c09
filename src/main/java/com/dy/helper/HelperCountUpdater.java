/*
 * Shows a count string in the danmu helper's label and stores it in liveCount; it touches a view,
 * so run it on the main thread.
 */
package com.dy.helper;

class HelperCountUpdater implements Runnable {
    final DanmuHelperActivity activity;
    final String count;

    HelperCountUpdater(DanmuHelperActivity danmuHelperActivity, String str) {
        this.activity = danmuHelperActivity;
        this.count = str;
    }

    @Override
    public void run() {
        this.activity.helperLiveCount.setText(this.count);
        this.activity.liveCount = this.count;
    }
}
