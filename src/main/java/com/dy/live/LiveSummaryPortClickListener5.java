/*
 * Bridges a debounced click on a LiveSummaryActivity_port view to the activity's shared onClick,
 * so quick double taps produce one call.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LiveSummaryPortClickListener5 extends DebouncingOnClickListener {
    final LiveSummaryActivity_port$$ViewBinder binder;
    final LiveSummaryActivity_port activity;

    LiveSummaryPortClickListener5(LiveSummaryActivity_port$$ViewBinder $$ViewBinder, LiveSummaryActivity_port liveSummaryActivity_port) {
        binder = $$ViewBinder;
        activity = liveSummaryActivity_port;
    }

    /**
     * The view passed along lets onClick tell this control apart from the screen's other clickable
     * views.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
