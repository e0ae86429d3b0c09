/*
 * Handles the exit confirmation for a live session. Confirming stores the current time as the end
 * time in the application, stops the recorder asynchronously with false, and opens the summary.
 * Cancelling only closes the dialog and leaves the session running.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

//退出确认
class ContinueLiveListener implements ToastUtil.ActionListener {

    final RecorderCameraActivity activity;

    ContinueLiveListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());

        activity.stopRecorderAsync(false);
        activity.openSummary();
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {
        dialog.dismiss();
    }
}
