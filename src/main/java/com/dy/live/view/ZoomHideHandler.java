/*
 * Makes its ZoomView invisible when message 1 arrives, which ZoomView sends 500 ms after each zoom
 * change; other messages are ignored.
 */
package com.dy.live.view;

import android.os.Handler;
import android.os.Message;

class ZoomHideHandler extends Handler {
    ZoomHideHandler(ZoomView zoomView) {
        this.zoomView = zoomView;
    }

    final ZoomView zoomView;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hide message
            case 1:
                zoomView.hideZoom();
                break;

            default:
                break;
        }
    }
}
