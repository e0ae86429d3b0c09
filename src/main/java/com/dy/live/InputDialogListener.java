/*
 * Handles the phone number dialog. On confirm it stores the entered text on the activity and
 * rejects an empty entry with a toast; otherwise it counts one more verification attempt, posts
 * message 500 and asks the stream manager to reload the stream URLs for that number. Cancel and
 * dismiss do nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.util.InputAlertDialog;
import com.dy.live.util.ToastUtil;

/**
 * 手机号输入弹框回调
 * 输入手机号后重新加载推流地址
 */
class InputDialogListener implements ToastUtil.ActionListener {
    // RecorderCameraActivity_portrait实例
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity RecorderCameraActivity_portrait实例
     */
    InputDialogListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 点击确定回调进行认证
     *
     * @param sweetAlertDialog 弹出框View
     */
    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        // 获取页面输入的手机号
        String str = ((InputAlertDialog) sweetAlertDialog).getInput();
        // 记录下此时的手机号(字符串)
        this.activity.pendingText = str;
        if (str.length() == 0 || "".equals(str)) {
            // 调用Toast提示用户输入手机号
            this.activity.showToast(this.activity.getResources().getString(R.string.toast_phone_is_null));
            return;
        }

        // RtmpListThread reads pendingCount: once a non-empty URL list arrives, it shows the
        // verify success toast and resets the count to zero.
        this.activity.pendingCount = this.activity.pendingCount + 1;
        this.activity.handler.sendEmptyMessage(500);
        // 请求获取RTMP流地址
        this.activity.streamManager.loadStreamsFromUrl(str, this.activity.streamListener);
    }

    /**
     * 点击取消回调
     *
     * @param sweetAlertDialog 弹出框View
     */
    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
    }

    @Override
    public void onDismiss() {
    }
}
