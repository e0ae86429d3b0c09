/*
 * Wires the gift helper screen's rank and detail buttons, found by id, to two listeners that hold
 * the activity; unbind clears nothing because no view is stored.
 */
package com.dy.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.dy.live.R;

public class GiftHelperActivity$$ViewBinder<T extends GiftHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_rank, "method 'onClick'");
    view.setOnClickListener(new GiftHelperBindingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    view.setOnClickListener(new GiftHelperAltClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}
