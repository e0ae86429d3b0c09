/*
 * Handles the HTTP reply to a live-room application made by the runnable that owns it, and always
 * reaches the activity through that runnable. Success shows a toast, closes dialogs, marks the
 * cached user as having a room, opens MainActivity and finishes the current screen. Failure toasts
 * the server's message and closes dialogs. Errors and raw responses only close dialogs and log.
 */
package com.dy.live;

import android.content.Intent;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;

//申请直播间的回调
class ApplyRoomCallback extends HttpCallback {

    final ApplyLiveRoomRunnable owner;

    ApplyRoomCallback(final ApplyLiveRoomRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object userObject, final String response) {
        super.onSuccess(userObject, response);
        owner.activity.showLongToast("申请直播间成功");
        owner.activity.dismissAll();
        // The user bean can be null; then the room flag is skipped, but navigation to the main
        // screen still happens.
        if (SoraApplication.getInstance().getUserBean() != null) {
            SoraApplication.getInstance().getUserBean().setHas_room(1);
        }
        owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));

        Logger.e("ZC_ApplyLiveRoomActivity","4444---success");
        owner.activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.activity.showToast(msg);
        owner.activity.dismissAll();
        Logger.e("ZC_ApplyLiveRoomActivity","4444---fail");
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        super.onError(call, e);
        owner.activity.dismissAll();
        Logger.e("ZC_ApplyLiveRoomActivity","4444---error");
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        owner.activity.dismissAll();
        Logger.e("ZC_ApplyLiveRoomActivitysendApplyRequest", "response = " + result);
        Logger.e("ZC_ApplyLiveRoomActivity","4444---response");
    }
}
