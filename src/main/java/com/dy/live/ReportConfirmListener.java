/*
 * Handles reporting a danmu from the options dialog. Confirm sends the danmu's uid and danmu_uid
 * through the admin helper, shows a success toast without waiting for any result, and closes the
 * options dialog. Cancel closes both dialogs.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.ToastUtil;

class ReportConfirmListener implements ToastUtil.ActionListener {

    final RecorderCameraActivity.DanmuOptionsDialog owner;

    ReportConfirmListener(final RecorderCameraActivity.DanmuOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        owner.activity.adminHelper.sendKeyValue(owner.danmu.getUid(), owner.danmu.getDanmu_uid());
        owner.activity.showToast(owner.activity.getResources().getString(R.string.toast_report_success));
        owner.dismiss();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
        dialog.dismiss();
        owner.dismiss();
    }
}
