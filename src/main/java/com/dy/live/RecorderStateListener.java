/*
 * Receives recorder events for the portrait recording activity. Start first updates the vertical
 * category on the server, and only its success callback launches OpenLiveRoomThread through
 * startRecordThread. Stop runs StopLiveThread and drops pending messages 204 and 123. Info events
 * become toasts, and errors either retry on the next stream URL or post message 202 and show an
 * error dialog whose confirm ends the session.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

import live.RecorderListener;

/**
 * 录制器状态监听器
 * 监听录制器的各种状态变化事件
 */
class RecorderStateListener implements RecorderListener {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity 录制Activity实例
     */
    RecorderStateListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 启动开播线程
     * 竖屏分类设置成功后执行
     */
    final void startRecordThread() {
        new OpenLiveRoomThread(this).start();
    }

    /**
     * 开始录制回调
     * 先设置竖屏分类
     */
    @Override
    public void onStartRecorder() {
        Logger.d("ZC_RecorderCamera_P", "[onStartRecorder]");
        // The category id becomes a string by concatenation; on failure, StartRequestCallback
        // shows a toast and opens the summary instead of starting.
        LiveHttpApi.getInstance().updateVerticalCate("" + activity.cateId, new StartRequestCallback(this));
    }

    /**
     * 停止录制回调
     */
    @Override
    public void onStopRecorder() {
        Logger.d("ZC_RecorderCamera_P", "[onStopRecorder]");
        new StopLiveThread(this).start();
        // Removing these cancels the delayed 204 and 123 messages queued by OpenLiveRoomThread, so
        // they do not arrive after the stop.
        activity.handler.removeMessages(204);
        activity.handler.removeMessages(123);

    }

    /**
     * 信息回调
     * 录制过程中发生信息事件时触发
     * @param category 事件类别
     * @param what     事件类型
     * @param extra    事件值
     */
    @Override
    public void onInfo(int category, int what, int extra) {
        Logger.d("ZC_RecorderCamera_P", "[onInfo] what:" + what + ",extra:" + extra);
        String text = "";
        // Categories 120 and 122 share their checks on what: a negative value means a save error,
        // 121 means the disk is full, and 123 is only logged. Other categories map only what equal
        // to -104 to a text.
        switch (category) {
            case 120:
            case 122:
                if (what < 0) {
                    text = "保存文件出错！";
                }
                else if (what == 121) {
                    text = "磁盘已经满，停止保存文件！";
                }
                else if (what == 123) {
                    Logger.d("ZC_RecorderCamera_P", "MEDIA_RECORDER_EVENT_SMALL_END");
                }
                break;
            default:
                switch (what) {
                    case -104:
                        text = activity.getResources().getString(R.string.recorder_info_buffers_many);
                        break;
                }
                break;
        }

        activity.showToast(text);
    }

    /**
     * 错误回调
     * @param what     错误码
     * @param extra    错误细节
     */
    @Override
    public void onError(int what, int extra) {
        Logger.d("ZC_RecorderCamera_P", "[onError] what:" + what + ",extra:" + extra);
        String err = activity.getResources().getString(R.string.recorder_error);
        switch (what) {
            case -100:
                // Error -100 moves to the next stream URL: if one is left, the activity restarts
                // recording and returns without a dialog; if none is left, the server died text is
                // used.
                String url = activity.streamManager.nextUrl();
                if (url == null) {
                    err = activity.getResources().getString(R.string.recorder_error_server_died);
                }
                else {
                    activity.restartRecording();
                    return;
                }
                break;
            case -105:
                err = activity.getResources().getString(R.string.recorder_error_write);
                break;
            case -101:
                err = activity.getResources().getString(R.string.recorder_error_io);
                break;
            case -1010:
                err = activity.getResources().getString(R.string.recorder_error_illegal);
                break;
        }

        // Every other error, and -100 with no URL left, reaches here: message 202 goes out, then
        // the error dialog is shown, and confirming it runs StopConfirmListener.
        activity.handler.sendEmptyMessage(202);
        activity.showPopup(this.activity, 1, activity.getResources().getString(R.string.dialog_live_error), err, activity.getResources().getString(R.string.dialog_yes), null, new StopConfirmListener(this));
    }
}
