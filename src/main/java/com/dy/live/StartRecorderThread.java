/*
 * Background work run when the recorder starts. It opens the live room on the server and tracks a
 * timed start event. It then posts message 200, calls stopRecorderInBackground, starts the admin
 * helper and reports device start info.
 */
package com.dy.live;

import com.evmeto.lib.report.Reporter;
import com.evmeto.lib.util.log.Logger;
import com.dy.dot.DotManager;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.DeviceInfoUtils;

class StartRecorderThread extends Thread {

    final RecorderCallback owner;

    StartRecorderThread(final RecorderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no current stream name the room is not opened, but the tracking, the handler
        // message and the report below still run.
        if (owner.activity.streamManager.getCurrentName() != null) {
            Logger.log("RecorderCameraAct", "[onStartRecorder]------openLiveRoom");
            // A non-empty phone number, stored by PhoneInputListener, opens the room by mobile
            // number; otherwise the room is opened by stream id.
            if (owner.activity.phoneNumber != null
                    && owner.activity.phoneNumber.length() > 0) {
                LiveHttpApi.getInstance().startLiveRoomByMobile(owner.activity.phoneNumber, owner.activity.streamManager.getCurrentName(), owner.roomCallback);
            } else {
                LiveHttpApi.getInstance().startLiveRoomById(owner.activity.streamManager.getCurrentName(), owner.roomCallback);
            }
        }

        //dot -- 开播成功事件
        try {
            // The ext string has the form {id=<name>;result=1;status=<millis>}. Any exception
            // while building or tracking the event is swallowed, so the steps below always run.
            final StringBuilder ext = new StringBuilder();
            ext.append("{id=").append(owner.activity.streamManager.getCurrentName())
                    .append(";result=").append("1").append(";status=")
                    .append(System.currentTimeMillis()).append("}");

            DotManager.trackTimedEvent(System.currentTimeMillis(),
                    owner.activity.startTime,
                    "l_camera_rtmpindex",
                    owner.activity.streamManager.getCurrentUrl(),
                    SoraApplication.getInstance().getRoom().getId(),
                    ext.toString());
        } catch (Exception e) {
            //ignore any exception
        }

        owner.activity.handler.sendEmptyMessage(200);
        owner.activity.stopRecorderInBackground();
        if (owner.activity.adminHelper != null) {
            owner.activity.adminHelper.start();
        }
        Reporter.report(owner.activity, DeviceInfoUtils.getStartInfo());
    }
}
