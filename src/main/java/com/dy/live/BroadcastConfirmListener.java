/*
 * Handles the broadcast-notice confirm dialog. Confirming asks the activity to check the room
 * status. Cancelling closes the dialog and makes the broadcast button visible again.
 */
package com.dy.live;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class BroadcastConfirmListener implements ToastUtil.ActionListener {

    final RecorderCameraActivity activity;

    BroadcastConfirmListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        activity.checkRoomStatus();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
        dialog.dismiss();
        activity.btnBroadcast.setVisibility(View.VISIBLE);
    }
}
