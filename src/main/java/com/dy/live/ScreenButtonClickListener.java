/*
 * Forwards a bound view's click to RecorderScreenActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which runs doClick only for the first of clicks arriving in quick
 * succession.
 */
package com.dy.live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenButtonClickListener extends DebouncingOnClickListener {
    final RecorderScreenActivity$$ViewBinder binder;

    final RecorderScreenActivity activity;

    ScreenButtonClickListener(RecorderScreenActivity$$ViewBinder butterKnifeView, RecorderScreenActivity activity) {
        this.binder = butterKnifeView;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
