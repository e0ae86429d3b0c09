/*
 * Calls clearIrregularities on the screen recorder each time the view it is attached to is
 * clicked.
 */
package com.dy.live;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
    final RecorderScreenActivity activity;

    ScreenClickListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearIrregularities();
    }
}
