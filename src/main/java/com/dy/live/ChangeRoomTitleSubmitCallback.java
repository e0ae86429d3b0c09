/*
 * Handles the server reply to a room title change started by ChangeRoomTitleSubmitTask, and
 * reaches the activity and the submitted title through that task. Each outcome first calls the
 * base callback and then dismisses the activity's dialogs. On success it records whether name
 * review is on, shows a matching toast and finishes the activity with the new title as its result.
 * On failure it shows the server message or a default text.
 */
package com.dy.live;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

class ChangeRoomTitleSubmitCallback extends HttpCallback {
    final ChangeRoomTitleSubmitTask submitTask;

    ChangeRoomTitleSubmitCallback(ChangeRoomTitleSubmitTask submitTask) {
        this.submitTask = submitTask;
    }

    /**
     * The reply data is turned into text and parsed as JSON, and a missing "on" key reads as 0
     * through getIntValue. Example: {"on":1} sets nameCheckOn and shows the under-review toast,
     * while {"on":0} shows the success toast; either way the caller gets RESULT_OK with
     * "newRoomTitle".
     */
    @Override
    public void onSuccess(Object data, String msg) {
        super.onSuccess(data, msg);
        submitTask.activity.dismissAll();
        JSONObject joData = JSON.parseObject(data + "");
        int on = joData.getIntValue("on");
        submitTask.activity.nameCheckOn = (on == 1);

        if (submitTask.activity.nameCheckOn) {
            submitTask.activity.showToast("新标题已提交审核");
        } else {
            submitTask.activity.showToast("房间名设置成功");
        }

        Intent data1 = new Intent();
        data1.putExtra("newRoomTitle", submitTask.newTitle);
        submitTask.activity.setResult(Activity.RESULT_OK, data1);
        submitTask.activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        String msgStr = "修改失败";
        submitTask.activity.dismissAll();
        // The default text is kept when msg fails to parse as JSON or holds no msg value. Otherwise
        // the toast shows whatever the msg key holds.
        try {
            JSONObject joMsg = JSON.parseObject(msg);
            String parsedMsg = joMsg == null ? null : joMsg.getString("msg");
            if (parsedMsg != null) {
                msgStr = parsedMsg;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitTask.activity.showToast(msgStr);
    }

    @Override
    public void onError(okhttp3.Call call, Exception ex) {
        super.onError(call, ex);
        submitTask.activity.dismissAll();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Logger.debug("ZC_ChangeRoomTitleActivity", "submitTitle result = " + response);
        submitTask.activity.dismissAll();
    }
}
