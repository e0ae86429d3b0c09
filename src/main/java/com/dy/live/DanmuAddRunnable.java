/*
 * Appends one danmu to the activity's text and bean lists, which are kept side by side, and then
 * redraws the list.
 */
package com.dy.live;

import android.text.Spanned;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

/**
 * 弹幕添加任务
 * 将弹幕添加到显示列表并刷新
 */
class DanmuAddRunnable implements Runnable {
    // 目标Activity引用
    final RecorderCameraActivity_portrait activity;
    // 文本内容(Spannable格式)
    final Spanned spanned;
    // 弹幕数据
    final LiveToolDanmuBean bean;

    /**
     * 构造函数
     *
     * @param activity 目标Activity
     * @param spanned  文本内容
     * @param bean     弹幕数据
     */
    DanmuAddRunnable(RecorderCameraActivity_portrait activity, Spanned spanned, LiveToolDanmuBean bean) {
        this.activity = activity;
        this.spanned = spanned;
        this.bean = bean;
    }

    /**
     * 执行操作：添加弹幕到显示列表
     */
    @Override
    public void run() {
        Logger.e("ZC_RecorderCamera_P", "addDanmuItem___" + spanned);
        // The texts and beans each get the same trim to 500 and one add, so a text and its bean
        // keep the same index when both lists start at the same size.
        ListUtils.trimToSize(activity.danmuTexts, 500);
        // 将弹幕文本添加到文本列表
        activity.danmuTexts.add(spanned);

        ListUtils.trimToSize(activity.danmuBeans, 500);
        // 将弹幕数据添加到实体列表
        activity.danmuBeans.add(bean);

        // 通知弹幕列表刷新
        activity.danmuAdapter.notifyDataSetChanged();
    }
}
