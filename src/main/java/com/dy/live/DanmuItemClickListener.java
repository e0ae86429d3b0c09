/*
 * Maps a tap on the danmu list to the bean at the same position in danmuList and may open the
 * danmu options for it.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;

class DanmuItemClickListener implements AdapterView.OnItemClickListener {
    private final RecorderCameraActivity activity;

    DanmuItemClickListener(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Logger.e("RecorderCameraAct", "onItemClick pos=" + i);
        LiveToolDanmuBean liveToolDanmuBean = this.activity.danmuList.get(i);
        // Null entries, admin danmu and VIP danmu are skipped, so options open only for entries
        // that are neither admin nor VIP; the tapped position is passed on with a first argument
        // of 0.
        if (liveToolDanmuBean != null && !this.activity.isAdminDanmu(liveToolDanmuBean) && !this.activity.isVipDanmu(liveToolDanmuBean)) {
            this.activity.showDanmuOptions(0, liveToolDanmuBean, i);
        }
    }
}
