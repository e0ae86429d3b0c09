/*
 * Binds the title and the email field of EmailBindActivity and attaches a separate click listener
 * to five views: the title, the email field, btnClose, email_label and validate_email_btn. Each
 * listener is built from this binder and the target. unbind clears only the two fields; the other
 * three views are looked up just for their listeners.
 */
package com.dy.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EmailBindActivity$$ViewBinder<T extends EmailBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle' and method 'onClick'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view.setOnClickListener(new EmailBindBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.email_txt, "field 'emailTxt' and method 'onClick'");
    target.emailTxt = finder.castView(view, R.id.email_txt, "field 'emailTxt'");
    view.setOnClickListener(new EmailBindSubmitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view.setOnClickListener(new EmailBindCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.email_label, "method 'onClick'");
    view.setOnClickListener(new EmailBindSendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.validate_email_btn, "method 'onClick'");
    view.setOnClickListener(new EmailBindHelpClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.emailTxt = null;
  }
}
