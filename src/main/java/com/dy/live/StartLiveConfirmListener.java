/*
 * Both dialog buttons end in beginStreaming. Only confirm rewrites the activity's shared camera
 * config first.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.bean.Resolution;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.ToastUtil;

//确认时改用低画质预设后开始推流
class StartLiveConfirmListener implements ToastUtil.ActionListener {

    final RecorderCameraActivity activity;

    StartLiveConfirmListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        // Bitrate, frame rate and preview size are copied from PRESET_LOW into the shared config.
        // The frame rate is assigned twice with the same value.
        activity.currentCameraConfig.bitrate = RecorderParam.PRESET_LOW.bitrate;
        activity.currentCameraConfig.frameRate = RecorderParam.PRESET_LOW.frameRate;
        activity.currentCameraConfig.previewSize = new Resolution(RecorderParam.PRESET_LOW.width, RecorderParam.PRESET_LOW.height);
        activity.currentCameraConfig.frameRate = RecorderParam.PRESET_LOW.frameRate;
        // Only the size and frame rate go to the camera view before applyConfig. The bitrate is
        // only stored in the config object.
        activity.cameraView.setVideoConfig(activity.currentCameraConfig.previewSize.width, activity.currentCameraConfig.previewSize.height, activity.currentCameraConfig.frameRate);
        activity.cameraView.applyConfig();
        activity.beginStreaming();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
        activity.beginStreaming();
    }
}
