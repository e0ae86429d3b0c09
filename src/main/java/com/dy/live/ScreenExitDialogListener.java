/*
 * Backs an exit dialog on the screen recorder. Here the cancel button, not confirm, dismisses the
 * dialog and calls goBack, and confirm does nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class ScreenExitDialogListener implements ToastUtil.ActionListener {
    final RecorderScreenActivity activity;

    ScreenExitDialogListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.goBack();
    }

    @Override
    public void onDismiss() {
    }
}
