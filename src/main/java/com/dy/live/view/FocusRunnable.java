package com.dy.live.view;

class FocusRunnable implements Runnable {
    FocusRunnable(FocusView indicator) {
        this.focusView = indicator;
    }

    final FocusView focusView;

    @Override
    public void run() {
        focusView.shrink();

        // keep shrinking the focus frame until it reaches its minimum width, then hide it
        if (focusView.focusRect != null && focusView.focusRect.width() > 100) {
            // Starting at 200px and losing at least 4px per step, width reaches 100px within 25
            // steps.
            focusView.handler.postDelayed(focusView.focusRunnable, 3L);
        } else {
            focusView.focusing = false;
            // Clears focusing before the hide, so later scheduleHide calls can queue their own
            // hide.
            focusView.handler.sendEmptyMessageDelayed(1, 400L);
        }

    }
}
