/*
 * One listener is shared by the four beauty seek bars. Any user drag reads all four bars again,
 * stores the values on the activity and sends them to the camera filter in R, G, B, A order.
 */
package com.dy.live;

import android.widget.SeekBar;

class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RecorderCameraActivity activity;

    BeautySeekBarListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are ignored, so setting a bar programmatically does not
        // mark beauty as changed or reapply the filter.
        if (fromUser) {
            activity.beautyChanged = true;
            int R = activity.seekBarBeautyR.getProgress();
            int G = activity.seekBarBeautyG.getProgress();
            int B = activity.seekBarBeautyB.getProgress();
            int A = activity.seekBarBeautyA.getProgress();
            activity.beautyR = R;
            activity.beautyG = G;
            activity.beautyB = B;
            activity.beautyA = A;

            // The four values and the changed flag are still stored when the camera view is null.
            if (activity.cameraView != null)
                activity.cameraView.setFilterValues(
                        new int[]{R, G, B, A});
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
