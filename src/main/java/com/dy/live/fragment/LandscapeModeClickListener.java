/*
 * Landscape option click: clears portraitMode and reapplies the mode, restoring the stored
 * bitrate, frame rate and resolution to the spinners.
 */
package com.dy.live.fragment;

import android.view.View;

class LandscapeModeClickListener implements View.OnClickListener {
    final CameraSettingsFragment fragment;

    LandscapeModeClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.portraitMode = false;
        this.fragment.applyModeSettings(this.fragment.portraitMode);
    }
}
