/*
 * Shows a completion toast whenever a share finishes. Neither the platform nor eCode is checked,
 * so any completion shows the same message.
 */
package com.dy.live;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCompleteListener3 implements SocializeListeners.SnsPostListener {
    final StartLiveSettingsActivity2 activity;

    ShareCompleteListener3(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        this.activity.showToast("分享完成");
    }
}
