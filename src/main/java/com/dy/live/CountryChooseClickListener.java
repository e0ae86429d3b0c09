/*
 * Debounced click listener tied to CountryChooseActivity and its view binder. doClick hands every
 * click it accepts to the activity's onClick, unchanged.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountryChooseClickListener extends DebouncingOnClickListener {
    final CountryChooseActivity$$ViewBinder binder;
    final CountryChooseActivity activity;

    CountryChooseClickListener(CountryChooseActivity$$ViewBinder binder, CountryChooseActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
