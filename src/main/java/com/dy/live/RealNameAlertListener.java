/*
 * A dialog listener for RealNameActivity where only confirm acts, by calling goBack on the
 * activity. Cancel and dismiss have empty bodies, so they leave the screen in place.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class RealNameAlertListener implements ToastUtil.ActionListener {
    private final RealNameActivity activity;

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onDismiss() {
    }

    RealNameAlertListener(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.activity.goBack();
    }

    @Override // com.dy.live.util.ToastUtil.ActionListener
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
    }
}
