/*
 * Handles the reply to opening the live room. The request is sent from StartRecorderThread through
 * the callback shared by RecorderCallback.
 */
package com.dy.live;

import android.graphics.Color;

import com.dy.live.api.HttpCallback;

//打开直播间
class RoomOpenCallback extends HttpCallback {

    final RecorderCallback owner;

    RoomOpenCallback(final RecorderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object userObject, final String response) {
        super.onSuccess(userObject, response);
        owner.activity.showToast("打开直播间成功", Color.GREEN);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure shows the server message twice, as a red toast and as a long toast, and stops
        // danmu. An error only shows a toast and leaves danmu running.
        super.onFailure(code, msg);
        owner.activity.showToast(msg, Color.RED);
        owner.activity.showLongToast(msg);
        owner.activity.onDanmuStop();
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        super.onError(call, e);
        owner.activity.showToast("打开直播间出错");
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
    }
}
