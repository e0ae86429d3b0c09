/*
 * On confirm, stores the typed number on the activity. It then either toasts an empty-number error
 * or starts loading streams for that number.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.InputAlertDialog;
import com.dy.live.util.ToastUtil;

//用输入的手机号请求推流列表
class PhoneInputListener implements ToastUtil.ActionListener {

    final RecorderCameraActivity activity;

    PhoneInputListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // The cast assumes the dialog passed in is an InputAlertDialog.
        String account = ((InputAlertDialog) dialog).getInput();//电话号码
        // The number is stored even when it is empty. StartRecorderThread then sees an empty
        // phoneNumber and opens the room by id.
        activity.phoneNumber = account;
        if (account.length() == 0 || "".equals(account)) {
            activity.showToast(activity.getResources().getString(R.string.toast_phone_is_null));
        } else {
            // pendingCount goes up once per request. RtmpListResultThread resets it to 0 after a
            // successful load.
            activity.pendingCount++;
            activity.handler.sendEmptyMessage(500);
            activity.streamManager.loadStreamsFromUrl(account, activity.cameraStateListener);
        }
    }

    @Override
    public void onCancel(SweetAlertDialog dialog) {

    }
}
