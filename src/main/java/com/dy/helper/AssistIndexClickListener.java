/*
 * Relays clicks from the assist index views to AssistIndexActivity.onClick; ButterKnife's
 * debouncing base class calls doClick only for taps it lets through, so quick repeated taps reach
 * the activity once.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistIndexClickListener extends DebouncingOnClickListener {
    final AssistIndexActivity$$ViewBinder binder;
    final AssistIndexActivity activity;

    AssistIndexClickListener(AssistIndexActivity$$ViewBinder assistIndexActivity$$ViewBinder, AssistIndexActivity assistIndexActivity) {
        this.binder = assistIndexActivity$$ViewBinder;
        this.activity = assistIndexActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
