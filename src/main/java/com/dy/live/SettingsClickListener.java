package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife 绑定的点击监听器
 * 将点击事件交给Activity的onClick处理
 */
class SettingsClickListener extends DebouncingOnClickListener {
    // 绑定器引用
    final RecorderCameraActivity_portrait$$ViewBinder binder;
    // 目标Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param binder   绑定器
     * @param activity 目标Activity
     */
    SettingsClickListener(RecorderCameraActivity_portrait$$ViewBinder binder, RecorderCameraActivity_portrait activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * 执行点击操作
     * 调用Activity的onClick方法处理点击事件
     *
     * @param v 被点击的View
     */
    @Override
    public void doClick(View v) {
        // Repeated fast taps are filtered by the debouncing base class before doClick, so the
        // activity's shared onClick handles this view at most once.
        activity.onClick(v);
    }
}
