/*
 * A dialog listener whose confirm action stops danmu through onDanmuStop, stores
 * System.currentTimeMillis as the application's end time and then opens the summary. Cancel and
 * dismiss do nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

class RecorderCameraExitListener implements ToastUtil.ActionListener {
    private final RecorderCameraActivity activity;

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onDismiss() {
    }

    RecorderCameraExitListener(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.activity.onDanmuStop();
        // The end time is recorded before openSummary is called.
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        this.activity.openSummary();
    }

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
    }
}
