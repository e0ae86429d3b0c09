/*
 * Records the selected guide page on the splash activity. When the last entry of guideImages is
 * reached, it schedules SplashFinishTimerTask to leave the splash after 10000 ms.
 */
package com.dy.live;

import android.support.v4.view.ViewPager;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        this.activity.selectedIndex = i;
        // Each arrival on the last page schedules one more task on the same timer.
        if (i == this.activity.guideImages.length - 1) {
            this.activity.timer.schedule(new SplashFinishTimerTask(this), 10000L);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
