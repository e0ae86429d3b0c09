/*
 * Receives recorder lifecycle events and turns them into activity actions. Start and stop hand
 * their server and reporting work to StartRecorderThread and StopRecorderThread. Handler message
 * 204 is posted one second after a start and removed on stop. onInfo maps info codes to toasts.
 * onError picks a message, restarts on the next stream URL when the server-died code allows it,
 * and otherwise shows an error dialog whose confirm goes through ExitConfirmListener.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import live.RecorderListener;

class RecorderCallback implements RecorderListener {

    final RecorderCameraActivity activity;
    /**
     * This room-open callback is created once per listener and reused by every StartRecorderThread
     * it starts.
     */
    HttpCallback roomCallback;

    RecorderCallback(final RecorderCameraActivity activity) {
        this.activity = activity;
        this.roomCallback = new RoomOpenCallback(this);
    }

    @Override
    public void onStartRecorder() {
        Logger.log("RecorderCameraAct", "[onStartRecorder]");
        new StartRecorderThread(this).start();
        activity.lastTotalBytes = 0;
        activity.handler.sendEmptyMessageDelayed(204, 1000);
    }

    @Override
    public void onStopRecorder() {
        Logger.log("RecorderCameraAct", "[onStopRecorder]");
        new StopRecorderThread(this).start();
        activity.handler.removeMessages(204);
    }

    @Override
    public void onInfo(int what, int what1, int extra) {
        Logger.log("RecorderCameraAct", "[onInfo] what:" + what1 + ",extra:" + extra);
        String message = "";
        // For codes 120 and 122, what1 is a file-saving result. Any other what reacts only to
        // what1 -104. A toast is shown in every case, with an empty message when no branch sets
        // one, e.g. what 120 with what1 123.
        if (what != 120 && what != 122) {
            switch (what1) {
                case -104:
                    message = activity.getResources().getString(R.string.recorder_info_buffers_many);
                    break;
                default:
                    break;
            }
        } else if (what1 < 0) {
            message = "保存文件出错！";
        } else if (what1 == 121) {
            message = "磁盘已经满，停止保存文件！";
        } else if (what1 == 123) {
            Logger.log("RecorderCameraAct", "MEDIA_RECORDER_EVENT_SMALL_END");
        }
        activity.showToast(message);
    }

    @Override
    public void onError(int what, int extra) {
        Logger.log("RecorderCameraAct", "[onError] what:" + what + ",extra:" + extra);
        String message = activity.getResources().getString(R.string.recorder_error);
        switch (what) {
            case -101:
                message = activity.getResources().getString(R.string.recorder_error_io);
                break;
            case -105:
                message = activity.getResources().getString(R.string.recorder_error_write);
                break;
            case -100:
                // Server-died error: if another stream URL is left, the recorder restarts and no
                // dialog is shown. The error only appears when nextUrl returns null.
                if (activity.streamManager.nextUrl() == null) {
                    message = activity.getResources().getString(R.string.recorder_error_server_died);
                } else {
                    activity.restartRecorder();
                    return;
                }
                break;
            case -1010:
                message = activity.getResources().getString(R.string.recorder_error_illegal);
                break;
            default:
                break;
        }
        // Every other code falls back to the generic recorder_error text, posts message 202, and
        // then opens the error dialog.
        activity.handler.sendEmptyMessage(202);
        activity.showPopup(activity, 1,
                activity.getResources().getString(R.string.dialog_live_error), message,
                activity.getResources().getString(R.string.dialog_yes), null, new ExitConfirmListener(this));
    }

}
