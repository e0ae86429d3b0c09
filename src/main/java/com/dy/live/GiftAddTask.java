/*
 * Adds one gift record to the activity's giftTexts and giftList, each trimmed with a bound of 500,
 * then refreshes giftAdapter. It follows the same steps as DanmuAddTask, except that the text is a
 * SpannableStringBuilder and giftTexts is trimmed before the log line.
 */
package com.dy.live;

import android.text.SpannableStringBuilder;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

class GiftAddTask implements Runnable {
    private final RecorderCameraActivity activity;
    private final LiveToolDanmuBean bean;
    private final SpannableStringBuilder builder;

    GiftAddTask(RecorderCameraActivity recorderCameraActivity, SpannableStringBuilder spannableStringBuilder, LiveToolDanmuBean liveToolDanmuBean) {
        this.activity = recorderCameraActivity;
        this.builder = spannableStringBuilder;
        this.bean = liveToolDanmuBean;
    }

    public void run() {
        ListUtils.trimToSize(this.activity.giftTexts, 500);
        Logger.d("RecorderCameraAct", "post [addGiftRecorderItem] content:" + this.builder);
        this.activity.giftTexts.add(this.builder);
        ListUtils.trimToSize(this.activity.giftList, 500);
        this.activity.giftList.add(this.bean);
        // The adapter is notified only after both lists hold the new entry, so the redraw sees the
        // text and the bean together.
        this.activity.giftAdapter.notifyDataSetChanged();
    }
}
