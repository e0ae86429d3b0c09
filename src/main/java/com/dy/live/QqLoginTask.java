/*
 * Runnable that sends the QQ token stored in lastNickname to oauthLoginQq, with the activity's
 * login callback handling the reply.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class QqLoginTask implements Runnable {
    final QqAuthListener listener;

    QqLoginTask(QqAuthListener qqAuthListener) {
        listener = qqAuthListener;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().oauthLoginQq(listener.activity.lastNickname, listener.activity.createLoginCallback());
    }
}
