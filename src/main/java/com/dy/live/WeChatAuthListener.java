/*
 * Receives the WeChat authorization result from the Umeng social SDK. When both openid and access
 * token are present, it starts WeChatLoginTask on a new thread. Cancel, error and complete all
 * clear loginInProgress.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeChatAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    WeChatAuthListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.loginInProgress = false;
        activity.showToast("微信授权取消");
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        // The flag is cleared before any check, so the early return below still leaves it false.
        activity.loginInProgress = false;
        activity.lastPassword = "微信";
        String string = bundle.getString("openid");
        activity.lastNickname = bundle.getString("access_token");
        // Both values are required. The openid is handed to the task directly, while the token
        // travels through lastNickname on the activity.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(activity.lastNickname)) {
            activity.showToast("微信授权失败,请重试");
            return;
        }
        activity.showNotice(activity, "验证中…", null);
        new Thread(new WeChatLoginTask(this, string)).start();
    }

    @Override
    public void onError(SocializeException socializeException, SHARE_MEDIA share_media) {
        activity.showToast("微信授权错误,请重试");
        activity.loginInProgress = false;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}
