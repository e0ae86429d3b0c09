/*
 * Handles the reply to the portrait recorder's broadcast request. Success shows a fixed success
 * toast and failure shows the server's message. Both paths hide btnBroadcast, each after the
 * HttpCallback super method has run.
 */
package com.dy.live;

import android.view.View;

import com.dy.live.api.HttpCallback;

class PortraitBroadcastCallback extends HttpCallback {
    final RecorderCameraActivity_portrait activity;

    PortraitBroadcastCallback(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response, String info) {
        super.onSuccess(response, info);
        this.activity.btnBroadcast.setVisibility(View.INVISIBLE);
        this.activity.showToast("开播提醒发送成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        this.activity.showToast(msg);
        this.activity.btnBroadcast.setVisibility(View.INVISIBLE);
    }
}
