/*
 * Backs the audio question asked before screen recording. Confirm sets audioEnabled to true and
 * cancel sets it to false, and in each case startRecording then runs with that flag already in
 * place.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class ScreenPermissionDialogListener implements ToastUtil.ActionListener {
    final RecorderScreenActivity activity;

    ScreenPermissionDialogListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        // Both choices set audioEnabled first and then call startRecording, so setup goes on
        // either way.
        this.activity.audioEnabled = true;
        this.activity.startRecording();
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        this.activity.audioEnabled = false;
        this.activity.startRecording();
    }

    @Override
    public void onDismiss() {
    }
}
