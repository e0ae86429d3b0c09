/*
 * Runnable that asks ToastUtil to dismiss all of its popups when run.
 */
package com.dy.live.base;

import com.dy.live.util.ToastUtil;

class AppInitTask implements Runnable {
    final SoraApplication app;

    AppInitTask(SoraApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        ToastUtil.dismissAll();
    }
}
