package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

//直播出错对话框的处理
class ExitConfirmListener implements ToastUtil.ActionListener {

    final RecorderCallback owner;

    ExitConfirmListener(final RecorderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // Confirming the error dialog stops danmu before opening the summary. Dismiss and cancel do
        // nothing.
        owner.activity.onDanmuStop();
        owner.activity.openSummary();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
    }
}
