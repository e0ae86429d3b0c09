/*
 * Empties the activity's danmu text list and refreshes its adapter. The work is skipped when
 * either the list or the adapter is still null.
 */
package com.dy.live;

class ClearSecondListRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ClearSecondListRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.danmuTexts != null && activity.danmuAdapter != null) {
            activity.danmuTexts.clear();
            activity.danmuAdapter.notifyDataSetChanged();
        }
    }
}
