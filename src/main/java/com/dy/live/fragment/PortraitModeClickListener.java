/*
 * Portrait option click: sets portraitMode, so the spinners lock to the fixed portrait values and
 * the start button opens the portrait page.
 */
package com.dy.live.fragment;

import android.view.View;

class PortraitModeClickListener implements View.OnClickListener {
    final CameraSettingsFragment fragment;

    PortraitModeClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.portraitMode = true;
        this.fragment.applyModeSettings(this.fragment.portraitMode);
    }
}
