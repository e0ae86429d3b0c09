package com.dy.live.view;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * Requests the next item partway through the scroll and removes the view on the main thread when
 * the scroll ends.
 */
class ScrollAnimationListener implements Animation.AnimationListener {
    ScrollAnimationListener(ScrollTextView view) {
        this.view = view;
    }

    final ScrollTextView view;
    /**
     * For example, text 330px plus offset 270px at 150 px/s posts after 4000 ms.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // ask the widget for the next item once this text has moved its own width plus the offset
        new Handler(Looper.getMainLooper()).postDelayed(new ScrollStateTask(this), 1000 * (view.textWidth + view.offset) / view
            .speed);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler(Looper.getMainLooper()).post(new ScrollEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
