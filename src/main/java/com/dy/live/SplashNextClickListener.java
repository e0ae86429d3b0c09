package com.dy.live;

import android.view.View;

/**
 * Clicks on any guide page but the last are ignored, so this listener never moves past the guide
 * early.
 */
class SplashNextClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashNextClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the last guide page leads on to the main screen
        if (activity.selectedIndex == activity.guideImages.length - 1) {
            // finish() follows so that Back from the main screen does not return to the guide
            // pages.
            activity.goToMain();
            activity.finish();
        }
    }
}
