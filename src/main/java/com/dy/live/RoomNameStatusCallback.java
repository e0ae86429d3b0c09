/*
 * Receives the room name status reply for ChangeRoomTitleCheckNameTask and reports it to
 * ChangeRoomTitleActivity through the activity's handler and dialogs. Success posts message code
 * 100 carrying the parsed RoomNameStatusBean. Failure and error both post code 99, and only
 * failure also shows a toast. Every path dismisses the activity's dialogs.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.RoomNameStatusBean;

class RoomNameStatusCallback extends HttpCallback {
    final ChangeRoomTitleCheckNameTask activityTask;

    RoomNameStatusCallback(ChangeRoomTitleCheckNameTask activityTask) {
        this.activityTask = activityTask;
    }

    @Override
    public void onSuccess(Object data, String msg) {
        super.onSuccess(data, msg);
        activityTask.activity.dismissAll();
        // The data is turned into text and bound to RoomNameStatusBean by fastjson, then placed in
        // the message's obj.
        RoomNameStatusBean bean = JSON.parseObject(data + "", RoomNameStatusBean.class);
        activityTask.activity.handler.sendMessage(activityTask.activity.handler.obtainMessage(100, bean));
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activityTask.activity.handler.sendEmptyMessage(99);
        activityTask.activity.showToast("房间信息获取失败");
        activityTask.activity.dismissAll();
    }

    @Override
    public void onError(okhttp3.Call call, Exception ex) {
        super.onError(call, ex);
        activityTask.activity.handler.sendEmptyMessage(99);
        activityTask.activity.dismissAll();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Logger.error("ZC_ChangeRoomTitleActivitycheckCurrentRoomNameState", "result = " + response);
        activityTask.activity.dismissAll();
    }
}
