/*
 * Decides whether the user may apply for a live room. It reads the data field of the raw response
 * and calls applyLiveRoom when it is "1"; otherwise it shows a toast naming the required level.
 * Network errors show an error toast, and both paths dismiss the dialogs first.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.HttpCallback;

class LiveApplyStatusCallback extends HttpCallback {
    final LiveApplyStatusTask task;

    LiveApplyStatusCallback(LiveApplyStatusTask liveApplyStatusTask) {
        this.task = liveApplyStatusTask;
    }

    @Override
    public void onResponse(String result) {
        this.task.activity.dismissAll();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // Any value other than "1" counts as a refusal.
            if (jsonObject.getString("data").equals("1")) {
                this.task.activity.applyLiveRoom();
            } else {
                // The level in the message is maxRetryCount, the value UserLevelLimitCallback
                // parses from the server; for example, 5 gives "Lv5".
                this.task.activity.showToast(String.format("申请直播间需要用户等级达到Lv%d", new Object[]{Integer.valueOf(this.task.activity.maxRetryCount)}));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception reasonCode) {
        super.onError(call, reasonCode);
        this.task.activity.dismissAll();
        this.task.activity.showToast("获取状态出错");
    }
}
