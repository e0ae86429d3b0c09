/*
 * Start button handler: records a "btn_startCamera" event when a room is known, then passes the
 * fragment's current portraitMode to startCameraActivity, which picks the page to open.
 */
package com.dy.live.fragment;

import android.view.View;

import com.dy.dot.DotManager;

class StartCameraClickListener implements View.OnClickListener {
    final CameraSettingsFragment fragment;

    StartCameraClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.eventTime = System.currentTimeMillis();
        if (this.fragment.roomBean != null) {
            DotManager.trackEvent((this.fragment.eventTime + ""), (this.fragment.createTime + ""), "btn_startCamera",
                    "ac_main", this.fragment.roomBean.getId(), "");

        }
        this.fragment.startCameraActivity(this.fragment.portraitMode);
    }
}
