/*
 * Forwards the face edit widget's send action to the activity's sendDanmu, passing the input
 * EditText itself rather than its text.
 */
package com.dy.live;

import android.widget.EditText;

import com.dy.live.view.FaceEditVerticalWidget;

/**
 * 弹幕输入框发送回调
 * 将输入框交给Activity发送弹幕
 */
class FaceEditListener implements FaceEditVerticalWidget.OnSendListener {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    FaceEditListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(EditText editText) {
        this.activity.sendDanmu(editText);
    }
}
