/*
 * Sends each click that the debouncing base class lets through to AssistIndexActivity.onClick,
 * with the view passed on unchanged so the activity's one click handler can tell the controls
 * apart.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistIndexClickListener3 extends DebouncingOnClickListener {

    final AssistIndexActivity$$ViewBinder binder;
    final AssistIndexActivity owner;

    AssistIndexClickListener3(AssistIndexActivity$$ViewBinder viewBinder, AssistIndexActivity assistindexactivity) {
        super();
        binder = viewBinder;
        owner = assistindexactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
