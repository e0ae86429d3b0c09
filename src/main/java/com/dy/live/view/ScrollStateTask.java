/*
 * Asks the widget to show its next item and stores the boolean result in the view's finished flag,
 * which ScrollEndTask reads.
 */
package com.dy.live.view;

class ScrollStateTask implements Runnable {
    ScrollStateTask(ScrollAnimationListener listener) {
        this.listener = listener;
    }

    final ScrollAnimationListener listener;
    @Override
    public void run() {
        listener.view.finished = listener.view.parentWidget.showNext();
    }
}
