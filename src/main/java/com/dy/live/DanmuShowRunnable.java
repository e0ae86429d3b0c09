/*
 * Hands one received danmu bean to the activity's banner gift display; the bean is captured at
 * construction, so the display can run later, wherever the runnable is posted.
 */
package com.dy.live;

import com.dy.live.bean.LiveToolDanmuBean;

/**
 * 显示弹幕消息任务
 */
class DanmuShowRunnable implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;
    // 数据
    final LiveToolDanmuBean bean;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     * @param bean     数据
     */
    DanmuShowRunnable(RecorderCameraActivity_portrait activity, LiveToolDanmuBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.addBannerGift(bean);
    }
}
