/*
 * Backs the stop confirmation in the portrait recorder. Confirming stops recording with
 * stopRecordingAsync(false), opens the live summary, and then stores the current time as the end
 * time on SoraApplication. Cancelling only closes the dialog.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

class PortraitStopDialogListener implements ToastUtil.ActionListener {
    final RecorderCameraActivity_portrait activity;

    PortraitStopDialogListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.activity.stopRecordingAsync(false);
        this.activity.openLiveSummary();
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
