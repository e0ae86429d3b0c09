/*
 * Reacts to the soft keyboard on a SoftInputEditText. When the keyboard shows, the portrait
 * activity's send-danmu panel is hidden. When it hides, nothing happens.
 */
package com.dy.live;

import android.widget.EditText;

import com.dy.live.view.SoftInputEditText;

class PortraitInputListener implements SoftInputEditText.OnToggleListener {
    final RecorderCameraActivity_portrait activity;

    PortraitInputListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(EditText editText) {
        this.activity.hideSendDanmuPanel();
    }

    @Override
    public void onHide(EditText editText) {
    }
}
