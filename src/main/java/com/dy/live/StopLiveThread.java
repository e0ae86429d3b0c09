/*
 * Runs on its own thread after the recorder stops: it posts message 201, stops the danmu sender if
 * one exists, then reports device stop info through Reporter.
 */
package com.dy.live;

import com.evmeto.lib.report.Reporter;
import com.dy.live.util.DeviceInfoUtils;

/**
 * 停止录制线程
 * 在录制停止后执行收尾工作
 */
class StopLiveThread extends Thread {
    // RecorderStateListener引用
    final RecorderStateListener outer;

    /**
     * 构造函数
     *
     * @param outer RecorderStateListener实例
     */
    StopLiveThread(RecorderStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.handler.sendEmptyMessage(201);
        if (this.outer.activity.danmuSender != null) {
            this.outer.activity.danmuSender.stop();
        }
        Reporter.report(outer.activity, DeviceInfoUtils.getStopInfo());
    }
}
