/*
 * Answers the logout confirmation dialog. Confirming calls the user center's performLogout,
 * cancelling dismisses the dialog, and the dismiss hook does nothing.
 */
package com.dy.live;

import com.dy.live.util.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogActionListener implements ToastUtil.ActionListener {
    final UserCenterActivity activity;

    DialogActionListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // This path does not dismiss the dialog itself.
        this.activity.performLogout();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
