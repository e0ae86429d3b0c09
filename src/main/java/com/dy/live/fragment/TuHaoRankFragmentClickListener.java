/*
 * Forwards clicks to TuHaoRankDialogFragment.onClick through ButterKnife's
 * DebouncingOnClickListener, which calls doClick only for the clicks it lets through.
 */
package com.dy.live.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TuHaoRankFragmentClickListener extends DebouncingOnClickListener {
    final TuHaoRankDialogFragment$$ViewBinder binder;
    final TuHaoRankDialogFragment fragment;


    TuHaoRankFragmentClickListener(TuHaoRankDialogFragment$$ViewBinder binder, TuHaoRankDialogFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on unchanged, so onClick tells the views apart.
        this.fragment.onClick(view);
    }
}
