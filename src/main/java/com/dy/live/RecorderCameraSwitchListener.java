/*
 * Applies the beauty switch. Every change sets beautyChanged, stores the new state in
 * beautyEnabled and updates the UI. When a camera view exists, it sets filter 1 for on or 0 for
 * off.
 */
package com.dy.live;

import com.sevenheaven.iosswitch.ShSwitchView;

class RecorderCameraSwitchListener implements ShSwitchView.OnSwitchStateChangeListener {
    private final RecorderCameraActivity activity;

    RecorderCameraSwitchListener(RecorderCameraActivity recorderCameraActivity) {
        this.activity = recorderCameraActivity;
    }

    @Override // com.sevenheaven.iosswitch.ShSwitchView.OnSwitchStateChangeListener
    public void onSwitchStateChange(boolean isOn) {
        // beautyChanged is set before the branch, so switching on and then back off still counts
        // as a change.
        this.activity.beautyChanged = true;
        if (isOn) {
            this.activity.beautyEnabled = true;
            this.activity.updateBeautyUi(true);
            if (this.activity.cameraView != null) {
                this.activity.cameraView.setFilter(1);
                // Only the on path also sends message 70000 to the activity's handler after 500
                // ms. With no camera view, neither the filter change nor that message happens.
                this.activity.handler.sendEmptyMessageDelayed(70000, 500);
                return;
            }
            return;
        }
        this.activity.beautyEnabled = false;
        this.activity.updateBeautyUi(false);
        if (this.activity.cameraView != null) {
            this.activity.cameraView.setFilter(0);
        }
    }
}
