/*
 * Appends one danmu line to two parallel lists on the activity, the rendered text in danmuTexts
 * and its bean in danmuList, then tells danmuAdapter to redraw. Both lists are changed together so
 * a position refers to the same entry in each.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

class DanmuAddTask implements Runnable {
    private final RecorderCameraActivity activity;
    private final LiveToolDanmuBean danmuBean;
    private final Spanned spanned;

    DanmuAddTask(RecorderCameraActivity recorderCameraActivity, Spanned text, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = recorderCameraActivity;
        this.spanned = text;
        this.danmuBean = liveToolDanmuBean;
    }

    public void run() {
        Logger.e("RecorderCameraAct", "addDanmuItem___" + this.spanned);
        // Each list is trimmed with the same bound of 500 before its new entry is added.
        ListUtils.trimToSize(this.activity.danmuTexts, 500);
        this.activity.danmuTexts.add(this.spanned);
        ListUtils.trimToSize(this.activity.danmuList, 500);
        this.activity.danmuList.add(this.danmuBean);
        this.activity.danmuAdapter.notifyDataSetChanged();
    }
}
