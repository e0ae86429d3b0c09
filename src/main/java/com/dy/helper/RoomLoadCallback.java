/*
 * Handles the stream URL request started by AssistIndexRoomLoadThread. Both paths end the same
 * way: set the activity's roomBean, send message 100 to its handler, set roomLoadFailed and call
 * dismissAll. On success the parsed room also replaces the application-wide room; on failure, or
 * when parsing yields null, the room already stored in SoraApplication is used instead.
 */
package com.dy.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dy.live.R;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.util.ServerErrorText;

class RoomLoadCallback extends HttpCallback {

    final AssistIndexRoomLoadThread owner;

    RoomLoadCallback(AssistIndexRoomLoadThread asssitindexroomloadthread) {
        super();
        owner = asssitindexroomloadthread;
    }

    @Override
    public void onSuccess(Object obj, String s) {
        super.onSuccess(obj, s);
        // obj is turned into its text form before fastjson parses it into a RoomBean.
        RoomBean roombean = JSON.parseObject((new StringBuilder()).append(obj).append("").toString(), com.dy.live.bean.RoomBean.class);
        if (roombean != null) {
            owner.owner.roomBean = roombean;
            SoraApplication.getInstance().setRoom(roombean);
        } else {
            owner.owner.roomBean = SoraApplication.getInstance().getRoom();
        }
        owner.owner.handler.sendEmptyMessage(100);
        owner.owner.roomLoadFailed = false;
        owner.owner.dismissAll();
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        // Uses the generic attach-room toast when ServerErrorText has no text for code i,
        // otherwise the server-specific message.
        String errorText = TextUtils.isEmpty(ServerErrorText.getErrorText(i)) ? owner.owner.getResources().getString(R.string.toast_getAttachRoomURL_error)
                : ServerErrorText.getErrorText(i);
        owner.owner.showToast(errorText);
        owner.owner.roomBean = SoraApplication.getInstance().getRoom();
        owner.owner.handler.sendEmptyMessage(100);
        owner.owner.roomLoadFailed = true;
        owner.owner.dismissAll();
    }
}
