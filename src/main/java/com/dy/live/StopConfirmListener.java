/*
 * Confirm handler for the recorder error dialog shown by RecorderStateListener.onError. Confirming
 * stops danmu, records the end time and opens the summary page, in the same order as
 * PublishConfirmListener. Cancel and dismiss do nothing and leave the page open.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

/**
 * 录制错误弹框回调
 * 确认后退出录制页面
 */
class StopConfirmListener implements ToastUtil.ActionListener {
    // RecorderStateListener引用
    final RecorderStateListener outer;

    /**
     * 构造函数
     *
     * @param outer RecorderStateListener实例
     */
    StopConfirmListener(RecorderStateListener outer) {
        this.outer = outer;
    }


    /**
     * 确认回调：退出录制页面
     * @param sweetAlertDialog 弹出框View
     */
    @Override
    public void onConfirm(SweetAlertDialog sweetAlertDialog) {
        this.outer.activity.onDanmuStop();
        // 记录结束时间
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        // 打开Summary页面
        this.outer.activity.openLiveSummary();
    }

    /**
     * 取消回调
     * @param sweetAlertDialog 弹出框View
     */
    @Override
    public void onCancel(SweetAlertDialog sweetAlertDialog) {
    }

    @Override
    public void onDismiss() {
    }
}
