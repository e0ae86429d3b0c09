/*
 * Restarts recording: it stops the danmu sender if one exists, stops the recorder with false
 * (ActivityCloseThread passes true), then starts again through startRecorderInternal.
 */
package com.dy.live;

/**
 * 重新开始录制任务
 * 停止当前录制后重新开始录制
 */
class RestartRecordingRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;

    RestartRecordingRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.danmuSender != null) {
            activity.danmuSender.stop();
        }
        activity.recorder.stop(false);
        activity.startRecorderInternal();
    }
}
