/*
 * Debounced click listener for CountryChooseActivity views. Each click that passes the debounce is
 * forwarded with its view to the activity's onClick, and the creating binder is stored.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountryChooseAltClickListener extends DebouncingOnClickListener {
    final CountryChooseActivity$$ViewBinder binder;
    final CountryChooseActivity activity;

    CountryChooseAltClickListener(CountryChooseActivity$$ViewBinder binder, CountryChooseActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
