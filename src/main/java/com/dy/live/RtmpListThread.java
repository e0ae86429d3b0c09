/*
 * Handles a stream URL list result on its own thread. Code 10 asks for phone verification. Any
 * message is treated as an error that ends the session with a summary, and a missing or empty list
 * does the same with a fixed toast. Otherwise a pending verification is confirmed and recording
 * starts. Message 202 is posted in every branch except the last.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.base.SoraApplication;

import java.util.List;

/**
 * 推流地址列表结果处理线程
 * 解析RTMP地址列表，成功后开始录制
 */
class RtmpListThread extends Thread {
    // RtmpListListener2引用
    final RtmpListListener2 outer;
    // 错误码
    final int code;
    // 错误信息
    final String message;
    // 流地址列表
    final List list;

    /**
     * 构造函数
     *
     * @param outer   RtmpListListener2实例
     * @param code    错误码
     * @param message 错误信息
     * @param list    流地址列表
     */
    RtmpListThread(RtmpListListener2 outer, int code, String message, List list) {
        this.outer = outer;
        this.code = code;
        this.message = message;
        this.list = list;
    }

    @Override
    public void run() {
        // Code 10 is checked first, so any message that comes with it is not shown.
        if (code == 10) {
            outer.activity.handler.sendEmptyMessage(202);
            outer.activity.showVerifyDialog();
        }
        // 请求出错回调
        else if (this.message != null) {
            // A non-null message counts as a failure even when the list has entries.
            outer.activity.handler.sendEmptyMessage(202);
            outer.activity.showToast(this.message);
            SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
            outer.activity.openLiveSummary();
        }
        else {
            // 如果此时的rtmp列表为空
            if (this.list == null || this.list.size() == 0) {
                outer.activity.handler.sendEmptyMessage(202);
                // 调用Toast提示获取失败
                outer.activity.showToast(outer.activity.getResources().getString(R.string.toast_get_rtmp_fail));
                // 记录录制结束时间
                SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
                // 打开Summary页面
                outer.activity.openLiveSummary();
            }
            // 如果此时的rtmp列表不为空
            else {
                // A pendingCount above zero means the list was loaded after a phone number was
                // confirmed in InputDialogListener; the success toast is shown once and the count
                // is reset before recording starts.
                Logger.d("ZC_RecorderCamera_P", "rtmp list not null");
                // 如果认证次数大于0
                if (outer.activity.pendingCount > 0) {
                    // 调用Toast提示认证成功
                    outer.activity.showToast(outer.activity.getResources().getString(R.string.toast_verify_success));
                    // 重置认证次数
                    outer.activity.pendingCount = 0;
                }

                // 开始录制
                outer.activity.startRecorderInternal();
            }
        }
    }
}
