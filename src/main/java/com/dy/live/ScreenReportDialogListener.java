/*
 * Backs the report confirmation opened from the screen recorder's DanmuOptionsDialog, and reaches
 * the activity and danmu through that wrapper. Confirming sends the danmu's uid and danmu_uid via
 * adminHelper, shows the success toast without a result and closes the wrapper. Cancelling closes
 * both dialogs.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class ScreenReportDialogListener implements ToastUtil.ActionListener {
    final RecorderScreenActivity.DanmuOptionsDialog wrapper;

    ScreenReportDialogListener(RecorderScreenActivity.DanmuOptionsDialog danmuOptionsDialog) {
        this.wrapper = danmuOptionsDialog;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.wrapper.activity.adminHelper.sendKeyValue(this.wrapper.danmuBean.getUid(), this.wrapper.danmuBean.getDanmu_uid());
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
