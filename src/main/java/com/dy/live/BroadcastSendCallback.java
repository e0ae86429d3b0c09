/*
 * Handles the reply to sending a live-start notice. The broadcast button is hidden after any
 * server reply. Success shows a fixed confirmation toast, and failure toasts the server's message.
 */
package com.dy.live;

import android.view.View;

import com.dy.live.api.HttpCallback;

class BroadcastSendCallback extends HttpCallback {

    final RecorderCameraActivity activity;

    BroadcastSendCallback(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object userObject, final String response) {
        super.onSuccess(userObject, response);
        activity.btnBroadcast.setVisibility(View.INVISIBLE);
        activity.showToast("开播提醒发送成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activity.showToast(msg);
        activity.btnBroadcast.setVisibility(View.INVISIBLE);
    }

}
