/*
 * Applies the beauty seek bars to the camera filter: on each user drag it reads all four bars,
 * stores them in the activity's beauty fields, marks the beauty settings as pending save, and
 * passes them to the camera layer.
 */
package com.dy.live;

import android.widget.SeekBar;

/**
 * 美颜设置回调
 * 通过拖动进度条来更改美颜值
 */
class BeautySeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param listener Activity实例
     */
    BeautySeekBarListener2(RecorderCameraActivity_portrait listener) {
        this.activity = listener;
    }

    /**
     * 美颜设置回调
     * 当用户拖动改变美颜进度时触发
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; progress set from code leaves the pending flag, the stored values
        // and the filter untouched.
        if (fromUser) {
            activity.beautySavePending = true;
            int bar_r = activity.seekBarBeautyR.getProgress();
            int bar_g = activity.seekBarBeautyG.getProgress();
            int bar_b = activity.seekBarBeautyB.getProgress();
            int bar_a = activity.seekBarBeautyA.getProgress();
            activity.beautyRed = bar_r;
            activity.beautyGreen = bar_g;
            activity.beautyBlue = bar_b;
            activity.beautyAlpha = bar_a;
            if (activity.cameraLayer != null) {
                // The array order red, green, blue, alpha matches the bars read above; the filter
                // call is skipped while no camera layer exists, though the values are still
                // stored.
                activity.cameraLayer.setFilterValues(new int[]{bar_r, bar_g, bar_b, bar_a});
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
