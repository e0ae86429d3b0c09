/*
 * Click handler that forwards every click on its view to the recorder activity's
 * clearIrregularities call, ignoring which view was clicked.
 */
package com.dy.live;

import android.view.View;

class ActionClickListener implements View.OnClickListener{

    final RecorderCameraActivity activity;

    ActionClickListener(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearIrregularities();
    }
}
