/*
 * Handles the beauty switch: every toggle marks the beauty settings as pending save, records the
 * enabled flag, applies it through the activity, and, if a camera layer exists, sets the camera
 * filter to 1 when on or 0 when off.
 */
package com.dy.live;

import com.sevenheaven.iosswitch.ShSwitchView;

/**
 * 美颜开关设置回调
 * 监听开关的变化
 */
class BeautySwitchListener implements ShSwitchView.OnSwitchStateChangeListener {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     */
    BeautySwitchListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 美颜开关设置回调
     * 当美颜开关被更改时触发
     */
    @Override
    public void onSwitchStateChange(boolean state) {
        activity.beautySavePending = true;
        // 如果此时的状态为开
        if (state) {
            activity.beautyEnabled = true;
            activity.applyBeautyState(true);
            if (activity.cameraLayer != null) {
                // 开启美颜滤镜
                activity.cameraLayer.setFilter(1);
                // Message 70000 is posted half a second after the filter is switched on, and only
                // when a camera layer exists; switching off posts nothing.
                activity.handler.sendEmptyMessageDelayed(70000, 500L);
            }
        }
        // 如果此时的状态为关
        else {
            activity.beautyEnabled = false;
            activity.applyBeautyState(false);
            if (activity.cameraLayer != null) {
                // 关闭美颜滤镜
                activity.cameraLayer.setFilter(0);
            }
        }
    }
}
