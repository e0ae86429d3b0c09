/*
 * Backs the input dialog that starts screen capture. On confirm, a null or empty input only shows
 * a toast. Otherwise the input goes with the stored captureResult values to
 * screenService.startCapture, and message 500 is then sent to the handler. The dialog is dismissed
 * after either confirm outcome and on cancel.
 */
package com.dy.live;

import android.os.RemoteException;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.InputAlertDialog;
import com.dy.live.util.ToastUtil;

class ScreenPushDialogListener implements ToastUtil.ActionListener {
    final RecorderScreenActivity activity;

    ScreenPushDialogListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        // The cast requires the dialog to be an InputAlertDialog; any other SweetAlertDialog
        // throws ClassCastException here.
        String phone = ((InputAlertDialog) sweetAlertDialog).getInput();
        if (phone == null || phone.length() <= 0) {
            this.activity.showToast(this.activity.getResources().getString(R.string.toast_phone_is_null));
        } else {
            try {
                // captureResult must be set before this dialog confirms. The kept capture values
                // go in one call together with the entered text.
                this.activity.screenService.startCapture(this.activity.captureResult.getRequestCode(), this.activity.captureResult.getResultCode(), this.activity.captureResult.getData(), phone, this.activity.captureResult.isAudioEnabled());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Sent even when startCapture threw.
            this.activity.handler.sendEmptyMessage(500);
        }
        sweetAlertDialog.dismiss();
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
