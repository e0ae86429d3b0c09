package com.dy.live;

import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;

/**
 * 带手机号的开播请求回调
 * 请求失败时提示错误并结束直播
 */
class RtmpRequestCallbackAlt extends HttpCallback {
    // OpenLiveRoomThread引用
    final OpenLiveRoomThread outer;

    /**
     * 构造函数
     *
     * @param outer OpenLiveRoomThread实例
     */
    RtmpRequestCallbackAlt(OpenLiveRoomThread outer) {
        this.outer = outer;
    }

    /**
     * 请求失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    @Override
    public void onFailure(int code, String message) {
        // Any failure ends the session. The server message shows first, the end time is stored
        // next, and the summary opens last.
        super.onFailure(code, message);
        // 显示Toast消息，显示服务器返回的错误信息
        this.outer.outer.activity.showToast(message);
        // 记录结束时间
        SoraApplication.getInstance().setEndTime(System.currentTimeMillis());
        // 打开Summary页面
        this.outer.outer.activity.openLiveSummary();
    }
}
