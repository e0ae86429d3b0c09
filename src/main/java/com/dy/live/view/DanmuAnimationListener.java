package com.dy.live.view;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/** When a scrolling chat line has crossed the screen, it is removed on the main thread. */
class DanmuAnimationListener implements Animation.AnimationListener {

    final DanmuScrollView view;

    DanmuAnimationListener(DanmuScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler(Looper.getMainLooper()).post(new DanmuRemoveTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
