/*
 * Binds the login screen's two input fields and its version label onto a LoginActivity and
 * attaches a click listener to the login button; unbind nulls the three fields.
 */
package com.dy.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editUserName, "field 'edtLoginNickname'");
    target.edtLoginNickname = finder.castView(view, R.id.editUserName, "field 'edtLoginNickname'");
    view = finder.findRequiredView(source, R.id.editUserPwd, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.editUserPwd, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.txtVersion, "field 'txtAppVersion'");
    target.txtAppVersion = finder.castView(view, R.id.txtVersion, "field 'txtAppVersion'");
    // The login button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new LoginClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.edtLoginNickname = null;
    target.edtLoginPassword = null;
    target.txtAppVersion = null;
  }
}
