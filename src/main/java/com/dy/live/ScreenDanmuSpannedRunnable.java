/*
 * Appends one rendered line to giftTexts and refreshes giftAdapter, trimming the list with a limit
 * of 100 before the add. Unlike ScreenDanmuAddRunnable, it keeps no bean list, and its log line
 * reuses the addDanmuItem text.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

class ScreenDanmuSpannedRunnable implements Runnable {
    final RecorderScreenActivity activity;
    final Spanned spanned;

    ScreenDanmuSpannedRunnable(RecorderScreenActivity activity, Spanned spanned) {
        this.activity = activity;
        this.spanned = spanned;
    }

    @Override
    public void run() {
        ListUtils.trimToSize(this.activity.giftTexts, 100);
        Logger.log("ZC_JAVA_RecorderScreenActivity", "post [addDanmuItem] content:" + this.spanned);
        this.activity.giftTexts.add(this.spanned);
        this.activity.giftAdapter.notifyDataSetChanged();
    }
}
