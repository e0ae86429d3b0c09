/*
 * Wires the assistant index screen's five clickable views to their listeners. Each view is found
 * by id in source through the Finder and gets its own listener object, which holds this binder and
 * the activity. No view is stored in a field.
 */
package com.dy.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.dy.live.R;

public class AssistIndexActivity$$ViewBinder<T extends AssistIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view.setOnClickListener(new AssistIndexClickListener(this, target));
    view = finder.findRequiredView(source, R.id.card_gift_helper, "method 'onClick'");
    view.setOnClickListener(new AssistIndexClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.card_danmu_helper, "method 'onClick'");
    view.setOnClickListener(new AssistIndexClickListener22(this, target));
    view = finder.findRequiredView(source, R.id.card_lucky_helper, "method 'onClick'");
    view.setOnClickListener(new AssistIndexClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.luck_user_history, "method 'onClick'");
    view.setOnClickListener(new AssistIndexClickListener32(this, target));
  }

  /**
   * Nothing to clear, because bind sets no view fields and only attaches listeners.
   */
  @Override
  public void unbind(T target) {
  }
}
