/*
 * Empties the activity's gift text list and refreshes its adapter. Nothing happens unless both the
 * list and the adapter exist.
 */
package com.dy.live;

class ClearListRunnable implements Runnable {
    final RecorderCameraActivity activity;

    ClearListRunnable(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.giftAdapter != null && activity.giftTexts != null) {
            activity.giftTexts.clear();
            activity.giftAdapter.notifyDataSetChanged();
        }
    }
}
