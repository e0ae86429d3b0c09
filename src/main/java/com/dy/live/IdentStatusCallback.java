/*
 * Parses the identity status response with fastjson and hands the status string to the user
 * center's handler as a message with what 100. It reaches the activity through the task that
 * issued the request.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.IdentStatusBean;

class IdentStatusCallback extends HttpCallback {
    final IdentStatusRequestTask task;

    IdentStatusCallback(IdentStatusRequestTask identStatusRequestTask) {
        this.task = identStatusRequestTask;
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        try {
            IdentStatusBean statusBean = JSON.parseObject(obj + "", IdentStatusBean.class);
            String status = statusBean.getStatus();
            this.task.activity.handler.sendMessage(this.task.activity.handler.obtainMessage(100, status));
        } catch (JSONException e) {
            // A parse error is routed to onFailure with code -1 and a null message, which only
            // passes it to the base class.
            onFailure(-1, null);
        }
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
    }
}
