/*
 * A click listener built by the user center view binder; it forwards every click that passes the
 * ButterKnife debounce, with its view, to UserCenterActivity's onClick.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserCenterClickListener7 extends DebouncingOnClickListener {
    final UserCenterActivity$$ViewBinder binder;
    final UserCenterActivity target;

    UserCenterClickListener7(UserCenterActivity$$ViewBinder binder, UserCenterActivity userCenterActivity) {
        this.binder = binder;
        this.target = userCenterActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
