/*
 * Receives the result of a social-platform authorization started from the recorder activity and
 * records a success in preferences. Only onComplete does anything; the error, cancel and start
 * callbacks are empty.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dy.live.util.PrefsHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

    final RecorderCameraActivity activity;

    AuthListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SocializeException ex, SHARE_MEDIA type) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // Success needs a non-null bundle with a non-empty "uid". A null bundle or a blank uid
        // shows the failure toast and leaves the "weibo_verify_h" flag unchanged.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            Toast.makeText(activity, "授权成功.", Toast.LENGTH_SHORT).show();
            PrefsHelper.getInstance().putBoolean("weibo_verify_h", true);
        } else {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA type) {
    }

    @Override
    public void onStart(SHARE_MEDIA type) {
    }
}
