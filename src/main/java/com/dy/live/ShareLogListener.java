/*
 * Share listener that only logs the platform and status when a share completes; unlike
 * ShareCompleteListener2, it never opens the recorder.
 */
package com.dy.live;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareLogListener implements SocializeListeners.SnsPostListener {

    final StartLiveSettingsActivity activity;

    ShareLogListener(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        Log.i("ddd", "onComplete-----" + status + "  " + media + " ");
    }
}
