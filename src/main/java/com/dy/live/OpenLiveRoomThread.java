/*
 * Runs after the vertical category is set. When a current stream name exists, it records a timing
 * event and asks the server to open the live room, using the plain or the phone number request
 * depending on pendingText. In every case it then resets the byte counter, posts message 200,
 * posts 204 and 123 after one second, starts the network check and the danmu sender, and reports
 * device start info.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.dot.DotManager;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.DeviceInfoUtils;
import com.evmeto.lib.report.Reporter;

/**
 * 开播线程
 * 录制开始后打开直播房间
 */
class OpenLiveRoomThread extends Thread {
    // RecorderStateListener引用
    final RecorderStateListener outer;

    /**
     * 构造函数
     *
     * @param outer RecorderStateListener实例
     */
    OpenLiveRoomThread(RecorderStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.activity.streamManager.getCurrentName() != null) {
            Logger.d("ZC_RecorderCamera_P", "[onStartRecorder]------openLiveRoom");
            String phoneNumber = this.outer.activity.pendingText;
            String streamName = this.outer.activity.streamManager.getCurrentName();
            String cateId = String.valueOf(this.outer.activity.cateId);
            try {
                // The result string is built only for the tracking call; any exception from
                // tracking is swallowed, so the room request still goes out.
                String result = "{id=" + this.outer.activity.streamManager.getCurrentName() + ";result=1;status=" + System.currentTimeMillis() + "}";
                DotManager.trackTimedEvent(System.currentTimeMillis(), this.outer.activity.startTime, "l_camera_rtmpindex", this.outer.activity.streamManager.getCurrentUrl(), SoraApplication.getInstance().getRoom().getId(), result);
            } catch (Exception e) {
            }
            // A null or empty pendingText means no phone number was entered, so the request goes
            // without one; each branch has its own failure callback, which ends the session.
            if (this.outer.activity.pendingText == null || this.outer.activity.pendingText.length() <= 0) {
                LiveHttpApi.getInstance().startLiveRoom(streamName, "1", cateId, new RtmpRequestCallback(this));
            } else {
                LiveHttpApi.getInstance().startLiveRoomWithMobile(phoneNumber, streamName, "1", cateId, new RtmpRequestCallbackAlt(this));
            }
        }
        this.outer.activity.lastTotalBytes = 0L;
        this.outer.activity.handler.sendEmptyMessage(200);
        this.outer.activity.handler.sendEmptyMessageDelayed(204, 1000L);
        this.outer.activity.handler.sendEmptyMessageDelayed(123, 1000L);
        this.outer.activity.startNetworkCheck();
        if (this.outer.activity.danmuSender != null) {
            this.outer.activity.danmuSender.start();
        }
        Reporter.report(outer.activity, DeviceInfoUtils.getStartInfo());
    }
}
