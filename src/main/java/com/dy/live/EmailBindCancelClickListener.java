/*
 * Sends debounced clicks on an EmailBindActivity view to the activity's single onClick method.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmailBindCancelClickListener extends DebouncingOnClickListener {
    final EmailBindActivity$$ViewBinder binder;
    final EmailBindActivity activity;

    EmailBindCancelClickListener(EmailBindActivity$$ViewBinder $$ViewBinder, EmailBindActivity emailBindActivity) {
        binder = $$ViewBinder;
        activity = emailBindActivity;
    }

    /**
     * The view argument is handed over unchanged, and onClick decides what to do from the view it
     * gets.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
