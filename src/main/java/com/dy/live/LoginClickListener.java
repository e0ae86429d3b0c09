/*
 * Forwards a debounced click to LoginActivity.onClick. That method takes no arguments, so the
 * clicked view is not passed on.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewBinder binder;
    final LoginActivity activity;

    LoginClickListener(LoginActivity$$ViewBinder $$ViewBinder, LoginActivity loginActivity) {
        binder = $$ViewBinder;
        activity = loginActivity;
    }

    /**
     * Only clicks accepted by the debouncing base class reach here.
     */
    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
