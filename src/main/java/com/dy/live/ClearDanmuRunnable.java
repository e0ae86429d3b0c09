/*
 * Empties the activity's danmu text list and tells the adapter to redraw; if the list or the
 * adapter is still null, nothing happens, and the bean list is left as it is.
 */
package com.dy.live;

/**
 * 清除收到的弹幕信息
 */
class ClearDanmuRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    ClearDanmuRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.danmuTexts != null && activity.danmuAdapter != null) {
            // 清理此时的弹幕列表
            activity.danmuTexts.clear();
            // 通知弹幕列表刷新
            activity.danmuAdapter.notifyDataSetChanged();
        }
    }
}
