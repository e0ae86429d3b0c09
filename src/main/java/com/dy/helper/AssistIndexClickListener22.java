/*
 * Forwards each click that the ButterKnife DebouncingOnClickListener lets through to
 * AssistIndexActivity.onClick, passing the clicked view on so the activity's single handler can
 * tell which control fired.
 */
package com.dy.helper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssistIndexClickListener22 extends DebouncingOnClickListener {

    final AssistIndexActivity$$ViewBinder binder;
    final AssistIndexActivity owner;

    AssistIndexClickListener22(AssistIndexActivity$$ViewBinder viewBinder, AssistIndexActivity assistindexactivity) {
        super();
        binder = viewBinder;
        owner = assistindexactivity;
    }

    @Override
    public void doClick(View view) {
        owner.onClick(view);
    }
}
