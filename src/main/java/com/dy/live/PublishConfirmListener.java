/*
 * Confirm handler for the end-live dialog: on confirm it stops danmu through the activity, stores
 * the end time in SoraApplication and then opens the summary page; cancel and dismiss do nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

/**
 * 弹框按钮回调
 * 确认后结束直播并打开直播总结页面
 */
class PublishConfirmListener implements ToastUtil.ActionListener {
    // 目标Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity 目标Activity
     */
    PublishConfirmListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 点击确定回调
     *
     * @param dialog 提示框
     */
    @Override
    public void onConfirm(SweetAlertDialog dialog) {
        // Danmu stops before the end time is taken, so the stored time comes after the stop call.
        activity.onDanmuStop();
        // 设置结束时间
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        // 打开直播总结页面
        activity.openLiveSummary();
    }

    /**
     * 点击取消回调
     *
     * @param dialog 提示框
     */
    @Override
    public void onCancel(SweetAlertDialog dialog) {
    }

    @Override
    public void onDismiss() {}
}
