/*
 * Receives the Weibo authorization result from the Umeng social SDK. When both a uid and a token
 * are present, it starts WeiboLoginTask on a new thread. Every path clears loginInProgress, and
 * failures show a toast.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeiboAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    WeiboAuthListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.showToast("微博授权取消");
        activity.loginInProgress = false;
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        activity.lastPassword = "新浪微博";
        String string = bundle.getString("access_key");
        String string2 = bundle.getString("uid");
        // The token comes from access_key, with access_token as the fallback when access_key is
        // empty. For example, a bundle that has only access_token set still yields a token in
        // lastNickname.
        if (TextUtils.isEmpty(string)) {
            activity.lastNickname = bundle.getString("access_token");
        } else {
            activity.lastNickname = string;
        }
        // A missing uid fails the login even when a token was found, because WeiboLoginTask sends
        // both values.
        if (TextUtils.isEmpty(string2) || TextUtils.isEmpty(activity.lastNickname)) {
            activity.showToast("微博授权失败,请重试");
        } else {
            activity.showNotice(activity, "验证中…", null);
            new Thread(new WeiboLoginTask(this, string2)).start();
        }
        // The flag is cleared whether or not the request thread was started.
        activity.loginInProgress = false;
    }

    @Override
    public void onError(SocializeException socializeException, SHARE_MEDIA share_media) {
        activity.showToast("微博登录错误");
        activity.loginInProgress = false;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}
