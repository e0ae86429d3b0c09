/*
 * Ends the screen live on confirm. It stops capture through screenService, calls onDanmuStop,
 * opens the summary and records the end time on SoraApplication. Cancel only closes the dialog.
 * ScreenStatusThread also attaches this listener to the error popup it shows once the service has
 * stopped.
 */
package com.dy.live;

import android.os.RemoteException;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

class ScreenStopDialogListener implements ToastUtil.ActionListener {
    final RecorderScreenActivity activity;

    ScreenStopDialogListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        try {
            this.activity.screenService.stopCapture();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        this.activity.onDanmuStop();
        this.activity.openSummary();
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
    }

    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
