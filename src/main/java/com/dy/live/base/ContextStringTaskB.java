/*
 * When run, shows the held text as a long toast through ToastUtil, using the application's base
 * context.
 */
package com.dy.live.base;

import com.dy.live.util.ToastUtil;

class ContextStringTaskB implements Runnable {
    final SoraApplication app;
    final String text;

    ContextStringTaskB(SoraApplication app, String text) {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(this.app.getBaseContext(), this.text);
    }
}
