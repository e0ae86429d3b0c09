/*
 * Hands each debounced click from a bound view to AssistIndexActivity.onClick; the base class
 * decides when doClick runs, and the view is passed on so the activity can branch on it.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistIndexClickListener32 extends DebouncingOnClickListener {

    final AssistIndexActivity$$ViewBinder binder;
    final AssistIndexActivity owner;

    AssistIndexClickListener32(AssistIndexActivity$$ViewBinder viewBinder, AssistIndexActivity assistindexactivity) {
        super();
        binder = viewBinder;
        owner = assistindexactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
