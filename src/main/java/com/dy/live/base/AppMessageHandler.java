package com.dy.live.base;

import android.os.Handler;
import android.os.Message;

/**
 * Handler tied to the application that accepts messages but ignores them, because handleMessage is
 * empty.
 */
class AppMessageHandler extends Handler {
    final SoraApplication app;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread.
     */
    AppMessageHandler(SoraApplication app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
