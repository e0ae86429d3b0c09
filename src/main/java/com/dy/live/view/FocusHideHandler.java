/*
 * Hides its FocusView when message 1 arrives, which FocusView and FocusRunnable send as their
 * delayed hide message; other messages are ignored.
 */
package com.dy.live.view;

import android.os.Handler;
import android.os.Message;

class FocusHideHandler extends Handler {
    FocusHideHandler(FocusView indicator) {
        this.focusView = indicator;
    }

    final FocusView focusView;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hide message
            case 1:
                focusView.hide();
                break;
            default:
                break;
        }
    }
}
