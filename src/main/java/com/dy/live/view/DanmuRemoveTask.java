/*
 * Runnable that removes a finished danmu view, which also hands its slot back, and then asks the
 * broadcast widget to dispatch any queued danmu.
 */
package com.dy.live.view;

class DanmuRemoveTask implements Runnable {
    DanmuRemoveTask(DanmuAnimationListener listener) {
        this.listener = listener;
    }

    final DanmuAnimationListener listener;
    @Override
    public void run() {
        listener.view.removeSelf();
        listener.view.widget.dispatchIfQueued();
    }
}
