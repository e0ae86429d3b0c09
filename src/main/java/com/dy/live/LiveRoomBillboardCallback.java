/*
 * Receives the room billboard text for LiveRoomSettingsActivity and shows it in txtRoomBillBoard.
 * Each of the four callback paths ends with activity.dismissAll, whatever the outcome; a failure
 * also shows the server message as a toast.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.dy.live.api.HttpCallback;

class LiveRoomBillboardCallback extends HttpCallback {
    final LiveRoomSettingsActivity activity;

    LiveRoomBillboardCallback(LiveRoomSettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception) {
        super.onError(request, exception);
        activity.dismissAll();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activity.showToast(msg);
        activity.dismissAll();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        activity.dismissAll();
    }

    @Override
    public void onSuccess(Object tag, String msg) {
        super.onSuccess(tag, msg);
        // msg is parsed as a JSON object, and its "data" string field becomes the billboard text.
        // The "" + concatenation makes the argument a String.
        activity.txtRoomBillBoard.setText(JSON.parseObject("" + msg).getString("data"));
        activity.dismissAll();
    }
}
