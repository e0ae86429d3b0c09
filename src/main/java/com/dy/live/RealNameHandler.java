/*
 * Takes the image string from a message and passes it into the page by calling the JavaScript
 * function getImageResult in the activity's WebView.
 */
package com.dy.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class RealNameHandler extends Handler {
    private final RealNameActivity activity;

    RealNameHandler(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String str = (String) message.obj;
        // A null or empty string calls getImageResult with no argument, so the page gets undefined
        // instead of an empty string.
        if (TextUtils.isEmpty(str)) {
            this.activity.webView.loadUrl("javascript:getImageResult()");
            return;
        }
        // The value sits between single quotes as it is, so it must contain no quote or newline;
        // unwrapped Base64 text has neither.
        this.activity.webView.loadUrl("javascript:getImageResult('" + str + "')");
    }
}
