/*
 * Runs after a ScrollTextView's animation ends: it removes the view from its widget, then resumes
 * the widget unless the finished flag set by ScrollStateTask is true.
 */
package com.dy.live.view;

class ScrollEndTask implements Runnable {
    ScrollEndTask(ScrollAnimationListener listener) {
        this.listener = listener;
    }

    final ScrollAnimationListener listener;
    @Override
    public void run() {
        listener.view.removeSelf();
        if (!listener.view.finished) {
            listener.view.parentWidget.resume();
        }
    }
}
