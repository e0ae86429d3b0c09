/*
 * Runnable that sends the Weibo uid and the token held in lastNickname to oauthLoginWeibo, with
 * the activity's login callback handling the reply.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

class WeiboLoginTask implements Runnable {
    final WeiboAuthListener listener;
    final String uid;

    WeiboLoginTask(WeiboAuthListener weiboAuthListener, String str) {
        listener = weiboAuthListener;
        uid = str;
    }

    @Override
    public void run() {
        // The uid is logged at error level before the request goes out.
        Logger.e("ZC_JAVA_LoginActivity", "WeiBoLogin[send request]:\nuid = " + uid);
        LiveHttpApi.getInstance().oauthLoginWeibo(listener.activity.lastNickname, uid, listener.activity.createLoginCallback());
    }
}
