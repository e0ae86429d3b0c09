/*
 * Runs on the Timer's own thread and reaches the splash activity through the page listener. It
 * opens the main screen first and then finishes the splash.
 */
package com.dy.live;

import java.util.TimerTask;

class SplashFinishTimerTask extends TimerTask {
    final SplashPageChangeListener listener;

    SplashFinishTimerTask(SplashPageChangeListener splashPageChangeListener) {
        this.listener = splashPageChangeListener;
    }

    @Override
    public void run() {
        this.listener.activity.goToMain();
        this.listener.activity.finish();
    }
}
