package com.dy.live;

import com.dy.live.bean.KeyValue;
import com.dy.live.manager.StreamUrlManager;

import java.util.List;

/**
 * 推流地址列表加载回调
 */
class RtmpListListener2 implements StreamUrlManager.Callback {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     */
    RtmpListListener2(RecorderCameraActivity_portrait activity) {
        // Each stream result is handled on a new thread, so the callback's own thread is not used
        // for handling. onResult is ignored.
        this.activity = activity;
    }

    /**
     * 获取流地址列表回调
     *
     * @param list    数据
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onStreamsLoaded(List<KeyValue> list, int code, String message) {
        // 在子线程中处理请求结果
        new RtmpListThread(this, code, message, list).start();
    }

    /**
     * 获取结果(未使用)
     *
     * @param success 结果
     * @param message 信息
     */
    @Override
    public void onResult(boolean success, String message) {
    }
}
