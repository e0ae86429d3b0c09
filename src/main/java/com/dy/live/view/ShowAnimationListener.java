/*
 * Listener for the widget's show animation: it marks the widget busy when the animation starts and
 * calls the widget's pause when it ends.
 */
package com.dy.live.view;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    ShowAnimationListener(SystemBroadcastWidget widget) {
        this.widget = widget;
    }

    final SystemBroadcastWidget widget;
    @Override
    public void onAnimationStart(Animation animation) {
        widget.busy = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        widget.pause();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
