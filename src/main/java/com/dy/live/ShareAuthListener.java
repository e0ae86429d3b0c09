/*
 * Handles the social platform authorization result for the start-live screen. An answer carrying a
 * non-empty uid shows a success toast and saves weibo_verify as true in preferences. A null bundle
 * or an empty uid shows a failure toast and saves nothing. Error, cancel and start are ignored.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dy.live.util.PrefsHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final StartLiveSettingsActivity2 activity;

    ShareAuthListener(StartLiveSettingsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // Success is judged by the uid alone, not by the platform argument.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
            Toast.makeText(this.activity, "授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, "授权成功.", Toast.LENGTH_SHORT).show();
        PrefsHelper.getInstance().putBoolean("weibo_verify", true);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }
}
