/*
 * Appends an orange "connecting" status line to the DanmuHelperActivity danmu list and shows the
 * list if it is hidden. It changes views and notifies the adapter, so it has to run on the UI
 * thread.
 */
package com.dy.helper;

import android.view.View;

import com.dy.live.R;
import com.dy.live.util.DanmuSpanMaker;
import com.dy.live.util.ListUtils;

class DanmuConnectingRunnable implements Runnable {

    final DanmuHelperActivity owner;

    DanmuConnectingRunnable(DanmuHelperActivity danmuhelperactivity) {
        super();
        owner = danmuhelperactivity;
    }

    @Override
    public void run() {
        // Both parallel lists are trimmed with the same cap of 300 before the add, so a row's text
        // and its bean stay at the same index.
        ListUtils.trimToSize(owner.danmuTexts, 300);
        ListUtils.trimToSize(owner.danmuBeans, 300);
        if (owner.helperDanmuList.getVisibility() != View.VISIBLE) {
            owner.helperDanmuList.setVisibility(View.VISIBLE);
        }
        owner.danmuTexts.add(DanmuSpanMaker.styleOrangeText(owner, owner.getResources().getString(R.string.text_danmu_connecting)));
        // A null bean keeps danmuBeans as long as danmuTexts; DanmuItemClickListener skips null
        // entries, so tapping this status row opens no dialog.
        owner.danmuBeans.add(null);
        owner.danmuAdapter.notifyDataSetChanged();
    }
}
