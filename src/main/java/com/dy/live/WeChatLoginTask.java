/*
 * Runnable that calls oauthLoginWeixin with the openid it was given and the token in lastNickname,
 * replying through the activity's login callback.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class WeChatLoginTask implements Runnable {
    final WeChatAuthListener listener;
    final String openId;

    WeChatLoginTask(WeChatAuthListener weChatAuthListener, String str) {
        listener = weChatAuthListener;
        openId = str;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().oauthLoginWeixin(openId, listener.activity.lastNickname, listener.activity.createLoginCallback());
    }
}
