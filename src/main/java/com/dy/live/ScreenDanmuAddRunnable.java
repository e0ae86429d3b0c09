/*
 * Appends one danmu row on the screen recorder. The rendered text goes into danmuTexts and its
 * bean into danmuBeans, then danmuAdapter is refreshed.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

class ScreenDanmuAddRunnable implements Runnable {
    final RecorderScreenActivity activity;
    final Spanned spanned;
    final LiveToolDanmuBean bean;

    ScreenDanmuAddRunnable(RecorderScreenActivity activity, Spanned spanned, LiveToolDanmuBean bean) {
        this.activity = activity;
        this.spanned = spanned;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Both lists get the same trim with a limit of 100 and one add per run, so a text and its
        // bean keep sharing one index. ScreenDanmuItemClickListener reads beans by row position.
        ListUtils.trimToSize(this.activity.danmuTexts, 100);
        Logger.log("ZC_JAVA_RecorderScreenActivity", "post [addDanmuItem] content:" + this.spanned);
        this.activity.danmuTexts.add(this.spanned);
        ListUtils.trimToSize(this.activity.danmuBeans, 100);
        this.activity.danmuBeans.add(this.bean);
        this.activity.danmuAdapter.notifyDataSetChanged();
    }
}
