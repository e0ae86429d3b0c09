/*
 * Wires the views of ChangeRoomTitleActivity by id into its fields and attaches two click
 * listeners, then clears those fields again in unbind. bind looks up each id with
 * findRequiredView, casts it to the field's declared type and stores it on the target. The
 * description string in each call names the field or method that asked for the view.
 */
package com.dy.live;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeRoomTitleActivity$$ViewBinder<T extends ChangeRoomTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.edt_roomName, "field 'edtRoomName'");
    target.edtRoomName = finder.castView(view, R.id.edt_roomName, "field 'edtRoomName'");
    view = finder.findRequiredView(source, R.id.applyLayout, "field 'applyLayout'");
    target.applyLayout = finder.castView(view, R.id.applyLayout, "field 'applyLayout'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    // The commit view is stored in a field and also gets a ChangeRoomTitleClickListener built from
    // this binder and the target.
    view.setOnClickListener(new ChangeRoomTitleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_is_checking, "field 'txtIsChecking'");
    target.txtIsChecking = finder.castView(view, R.id.txt_is_checking, "field 'txtIsChecking'");
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTips'");
    target.txtTips = finder.castView(view, R.id.txt_tip, "field 'txtTips'");
    // btnClose is looked up only for its listener, so it has no field and nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view.setOnClickListener(new ChangeRoomTitleAltClickListener(this, target));
  }

  /**
   * Nulls the six fields set in bind; the listeners attached to the views stay in place.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.edtRoomName = null;
    target.applyLayout = null;
    target.commit = null;
    target.txtIsChecking = null;
    target.txtTips = null;
  }
}
