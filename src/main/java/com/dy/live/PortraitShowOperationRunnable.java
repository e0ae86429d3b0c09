/*
 * Defers making the portrait activity's operationLayout visible. The 0 passed to setVisibility is
 * View.VISIBLE.
 */
package com.dy.live;

class PortraitShowOperationRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;

    PortraitShowOperationRunnable(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.operationLayout.setVisibility(0);
    }
}
