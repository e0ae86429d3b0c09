/*
 * When run, shows the held text as a short toast through ToastUtil, using the application's base
 * context.
 */
package com.dy.live.base;

import com.dy.live.util.ToastUtil;

class ContextStringTaskA implements Runnable {
    final SoraApplication app;
    final String text;

    ContextStringTaskA(SoraApplication app, String text) {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this.app.getBaseContext(), this.text);
    }
}
