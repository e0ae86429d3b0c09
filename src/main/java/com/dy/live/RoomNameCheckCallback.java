/*
 * Handles the reply to the room-name status request that RoomNameCheckTask starts. Every path
 * calls dismissAll on the settings activity. On success the result is parsed into a
 * RoomNameStatusBean and posted to the activity's handler as message 1.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.RoomNameStatusBean;

class RoomNameCheckCallback extends HttpCallback {
    final RoomNameCheckTask task;

    RoomNameCheckCallback(RoomNameCheckTask roomNameCheckTask) {
        task = roomNameCheckTask;
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception) {
        super.onError(request, exception);
        task.activity.dismissAll();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        task.activity.dismissAll();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        // The raw result text is logged before dismissAll.
        Logger.e("ZC_LiveRoomSettingsActivitycheckCurrentRoomNameState", "result = " + result);
        task.activity.dismissAll();
    }

    @Override
    public void onSuccess(Object tag, String msg) {
        super.onSuccess(tag, msg);
        task.activity.dismissAll();
        // The bean is parsed from tag rather than msg. Sending it through the handler makes the
        // activity process it on that handler's thread instead of the network callback's.
        task.activity.handler.sendMessage(task.activity.handler.obtainMessage(1, JSON.parseObject("" + tag, RoomNameStatusBean.class)));
    }
}
