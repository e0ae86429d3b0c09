package com.dy.live.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class DismissDialogListener implements ToastUtil.ActionListener {
    final CameraSettingsFragment fragment;

    DismissDialogListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only closes the camera error dialog. sStatusFlag stays set, so the camera still cannot
     * be started.
     */
    public void onConfirm(SweetAlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Dismiss and cancel need no action. The failure flag is already set when the dialog is shown.
     */
    public void onDismiss() {
    }

    public void onCancel(SweetAlertDialog dialog) {
    }
}
