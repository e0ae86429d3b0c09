/*
 * After a share completes, logs the platform and eCode, then opens the recorder only when weibo is
 * the one platform ticked on the start-live screen.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
    final StartLiveSettingsActivity2 activity;

    SharePostListener(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        Logger.debug("ZC_StartLiveSettingsActivity2", "onComplete-----eCode = " + eCode + "\nplatform" + platform + " ");
        // Example: with weibo ticked alone, goToRecorder runs. With weibo plus QQ ticked, or weibo
        // unticked, it does not, whatever eCode says.
        if (!this.activity.wechatChecked && !this.activity.qqChecked && !this.activity.circleChecked && !this.activity.qzoneChecked && this.activity.weiboChecked) {
            this.activity.goToRecorder();
        }
    }
}
