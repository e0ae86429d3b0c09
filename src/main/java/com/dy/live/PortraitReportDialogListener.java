/*
 * Backs the report confirmation opened from the portrait DanmuActionDialog, and reaches the
 * activity and danmu bean through that wrapper. Confirming sends the danmu's uid and danmu_uid via
 * danmuSender, shows the report-success toast and closes the wrapper. Cancelling closes both the
 * confirmation and the wrapper.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class PortraitReportDialogListener implements ToastUtil.ActionListener {
    final RecorderCameraActivity_portrait.DanmuActionDialog wrapper;

    PortraitReportDialogListener(RecorderCameraActivity_portrait.DanmuActionDialog danmuActionDialog) {
        this.wrapper = danmuActionDialog;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.wrapper.activity.danmuSender.sendKeyValue(this.wrapper.bean.getUid(), this.wrapper.bean.getDanmu_uid());
        // The success toast does not depend on any result from sendKeyValue.
        this.wrapper.activity.showToast(this.wrapper.activity.getResources().getString(R.string.toast_report_success));
        this.wrapper.dismiss();
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.wrapper.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
