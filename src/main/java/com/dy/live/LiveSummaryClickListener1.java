/*
 * Forwards debounced clicks from a LiveSummaryActivity view to the activity's shared onClick
 * method, which handles the whole screen.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveSummaryClickListener1 extends DebouncingOnClickListener {
    final LiveSummaryActivity$$ViewBinder binder;
    final LiveSummaryActivity activity;

    LiveSummaryClickListener1(LiveSummaryActivity$$ViewBinder $$ViewBinder, LiveSummaryActivity liveSummaryActivity) {
        binder = $$ViewBinder;
        activity = liveSummaryActivity;
    }

    /**
     * Called only for clicks that pass the debounce check, and the view is passed so onClick can
     * branch on it.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
