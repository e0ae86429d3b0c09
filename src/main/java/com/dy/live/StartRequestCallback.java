package com.dy.live;

import com.dy.live.api.HttpCallback;

/**
 * 设置竖屏分类回调
 * 成功后启动开播线程，失败则结束直播
 */
class StartRequestCallback extends HttpCallback {
    // RecorderStateListener引用
    final RecorderStateListener outer;

    /**
     * 构造函数
     *
     * @param outer RecorderStateListener实例
     */
    StartRequestCallback(RecorderStateListener outer) {
        this.outer = outer;
    }

    /**
     * 设置竖屏分类成功回调
     * @param data    数据
     * @param message 信息
     */
    @Override
    public void onSuccess(Object data, String message) {
        // Only success goes on to opening the room.
        super.onSuccess(data, message);
        // 启动开播线程
        this.outer.startRecordThread();
    }

    /**
     * 设置竖屏分类失败回调
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onFailure(int code, String message) {
        // No end time is stored here before the summary opens, and fixed text is shown in place of
        // the server message.
        super.onFailure(code, message);
        // 提示错误信息
        this.outer.activity.showToast("设置竖屏分类失败");
        // 打开Summary页面
        this.outer.activity.openLiveSummary();
    }
}
