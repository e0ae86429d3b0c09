/*
 * Bridges an HTTP callback to a StreamUrlManager.Callback. Success is reported with a null message
 * and failure with the server message, while the response object and the error code are dropped.
 */
package com.dy.live.manager;

import com.dy.live.api.HttpCallback;

class CallbackAdapter extends HttpCallback {
    final StreamUrlManager owner;
    final StreamUrlManager.Callback callback;

    CallbackAdapter(StreamUrlManager owner, StreamUrlManager.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj, String msg) {
        // A null listener makes both outcomes silent, with no exception.
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onResult(false, msg);
        }
    }
}
