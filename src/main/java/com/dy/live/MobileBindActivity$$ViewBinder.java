/*
 * Attaches MobileBindActivity's eight view fields to views found in a layout source, and gives
 * seven of those views a click listener built from this binder and the target. unbind clears the
 * same eight fields and leaves the listeners on the views.
 */
package com.dy.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MobileBindActivity$$ViewBinder<T extends MobileBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes the Finder throw, with the description string naming the field and method
   * that needed the view. The cast to the field's type is checked the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.<ImageView>castView(view, R.id.btnClose, "field 'btnClose'");
    view.setOnClickListener(new MobileBindClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle' and method 'onClick'");
    target.actionbarTitle = finder.<TextView>castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view.setOnClickListener(new MobileBindClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.country_label, "field 'countryLabel' and method 'onClick'");
    target.countryLabel = finder.<TextView>castView(view, R.id.country_label, "field 'countryLabel'");
    view.setOnClickListener(new MobileBindClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.country_txt, "field 'countryTxt' and method 'onClick'");
    target.countryTxt = finder.<TextView>castView(view, R.id.country_txt, "field 'countryTxt'");
    view.setOnClickListener(new MobileBindClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.mobile_area_code_txt, "field 'mobileAreaCodeTxt' and method 'onClick'");
    target.mobileAreaCodeTxt = finder.<TextView>castView(view, R.id.mobile_area_code_txt, "field 'mobileAreaCodeTxt'");
    view.setOnClickListener(new MobileBindClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.mobile_txt, "field 'mobileTxt' and method 'onClick'");
    target.mobileTxt = finder.<EditText>castView(view, R.id.mobile_txt, "field 'mobileTxt'");
    view.setOnClickListener(new MobileBindClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.<Button>castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(new MobileBindClickListener7(this, target));
    // notify_phone is the only bound view that gets no listener.
    view = finder.findRequiredView(source, R.id.notify_phone, "field 'notifyPhone'");
    target.notifyPhone = finder.<RelativeLayout>castView(view, R.id.notify_phone, "field 'notifyPhone'");
  }

  /**
   * Belongs after bind. It touches only the target's fields and does not remove listeners from the
   * views.
   */
  @Override public void unbind(T target) {
    target.btnClose = null;
    target.actionbarTitle = null;
    target.countryLabel = null;
    target.countryTxt = null;
    target.mobileAreaCodeTxt = null;
    target.mobileTxt = null;
    target.nextBtn = null;
    target.notifyPhone = null;
  }
}
