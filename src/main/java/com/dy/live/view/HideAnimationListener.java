/*
 * Listener for the SystemBroadcastWidget's hide animation: when the animation ends it clears the
 * widget's busy flag, which ShowAnimationListener sets, and sets the widget to GONE.
 */
package com.dy.live.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    HideAnimationListener(SystemBroadcastWidget widget) {
        this.widget = widget;
    }

    final SystemBroadcastWidget widget;
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        widget.busy = false;
        widget.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
