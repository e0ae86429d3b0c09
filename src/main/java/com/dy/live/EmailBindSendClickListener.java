/*
 * Passes debounced clicks from an EmailBindActivity view to the activity's common onClick handler.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmailBindSendClickListener extends DebouncingOnClickListener {
    final EmailBindActivity$$ViewBinder binder;
    final EmailBindActivity activity;

    EmailBindSendClickListener(EmailBindActivity$$ViewBinder $$ViewBinder, EmailBindActivity emailBindActivity) {
        binder = $$ViewBinder;
        activity = emailBindActivity;
    }

    /**
     * Invoked by the base class only for accepted clicks, and the view lets onClick pick the
     * matching action.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
