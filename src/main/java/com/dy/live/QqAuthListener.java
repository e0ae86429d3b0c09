/*
 * Receives the result of a QQ authorization from the Umeng social SDK. On success it starts a
 * background login with the returned access token. Cancel, error and complete each clear
 * loginInProgress and report failures with a toast.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    QqAuthListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.showToast("QQ授权取消");
        activity.loginInProgress = false;
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        // lastPassword holds the platform label and lastNickname the access token. QqLoginTask
        // reads lastNickname from the activity, so it must be set before the thread starts.
        activity.lastPassword = "QQ";
        activity.lastNickname = bundle.getString("access_token");
        // An empty or missing token fails here, and no request is sent.
        if (TextUtils.isEmpty(activity.lastNickname)) {
            activity.showToast("QQ授权失败,请重试");
        } else {
            activity.showNotice(activity, "验证中…", null);
            new Thread(new QqLoginTask(this)).start();
        }
        // loginInProgress is cleared at once, even while the login request still runs on the new
        // thread.
        activity.loginInProgress = false;
    }

    @Override
    public void onError(SocializeException socializeException, SHARE_MEDIA share_media) {
        activity.showToast("QQ登录错误,请重试");
        activity.loginInProgress = false;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}
