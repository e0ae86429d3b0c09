/*
 * Listens for the end of a social share and opens the recorder when Weibo is the only checked
 * platform; for any other choice it just logs.
 */
package com.dy.live;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCompleteListener2 implements SocializeListeners.SnsPostListener {

    final StartLiveSettingsActivity activity;

    ShareCompleteListener2(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        // The share status is only logged, so the recorder opens whether the share succeeded or
        // not.
        Log.i("ddd", "onComplete-----" + status + "  " + media + " ");
        // Go on to the recorder only when Weibo was the sole share target
        if (!activity.wechatChecked && !activity.qqChecked && !activity.circleChecked && !activity.qzoneChecked && activity.weiboChecked) {
            activity.goToRecorder();
        }
    }
}
