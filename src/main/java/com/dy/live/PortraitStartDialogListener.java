/*
 * Backs the start confirmation in the portrait recorder. Confirming only calls loadGiftData.
 * Cancelling dismisses the dialog and makes btnBroadcast visible, the button
 * PortraitBroadcastCallback hides.
 */
package com.dy.live;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class PortraitStartDialogListener implements ToastUtil.ActionListener {
    final RecorderCameraActivity_portrait activity;

    PortraitStartDialogListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.activity.loadGiftData();
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.btnBroadcast.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
    }
}
