/*
 * Clears the activity's irregularity notices when run; its body is the same as ToggleRunnableA.
 */
package com.dy.live;

/**
 * 清除违规提示任务
 */
class ToggleRunnableB implements Runnable {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    ToggleRunnableB(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearIrregularities();
    }
}
