/*
 * Decides, on its own thread, what to do with a loaded stream list: show verification, toast an
 * error, or start the recorder. Each failure branch posts message 202 to the handler before its
 * dialog or toast.
 */
package com.dy.live;

import android.graphics.Color;

import java.util.List;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.KeyValue;

class RtmpListResultThread extends Thread {

    final RtmpListListener owner;
    final int code;
    final String message;
    final List<KeyValue> list;

    RtmpListResultThread(final RtmpListListener owner, final int code, final String message,
                         final List<KeyValue> list) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.list = list;
    }

    @Override
    public void run() {

        // Order matters here. Code 10 wins over any message, and a message wins over the list, so
        // a non-null message with a full list still counts as a failure.
        if (code == 10) {
            owner.activity.handler.sendEmptyMessage(202);
            owner.activity.showVerifyDialog();
        } else if (message != null) {
            owner.activity.handler.sendEmptyMessage(202);
            owner.activity.showToast(message);
        } else if (list == null || list.size() == 0) {//获取rtmp列表失败
            owner.activity.handler.sendEmptyMessage(202);
            owner.activity.showToast(owner.activity.getResources().getString(R.string.toast_get_rtmp_fail));
        } else {//获取rtmp列表成功
            Logger.log("RecorderCameraAct", "rtmp list not null");
            // PhoneInputListener raises pendingCount once per request. For example, after one
            // confirm it is 1, so the verify-success toast shows once and the count goes back to 0
            // for later loads.
            if (owner.activity.pendingCount > 0) {//请求rtmp列表次数,成功后次数清零
                owner.activity.showToast(owner.activity.getResources().getString(R.string.toast_verify_success));
                owner.activity.pendingCount = 0;
            }
            owner.activity.showToast(owner.activity.getResources().getString(R.string.toast_get_rtmp_success), Color.GREEN);
            owner.activity.showToast(owner.activity.getResources().getString(R.string.dialog_starting_recorder), Color.GREEN);
            owner.activity.startRecorder();
        }
    }
}
