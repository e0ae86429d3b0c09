/*
 * Connects HelperSettingsActivity's view fields and click handling to the inflated layout through
 * ButterKnife's Finder. bind looks up each required id in source, casts the view to the field's
 * type and stores it on the target, then attaches a listener object to each clickable id, passing
 * it this binder and the target. unbind clears the same eight view fields so the activity stops
 * holding its views, while the click listeners stay on the views. Every id must already be present
 * in the layout when bind runs, because each lookup is required.
 */
package com.dy.helper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dy.live.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class HelperSettingsActivity$$ViewBinder<T extends HelperSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when the id
    // is missing or when the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.choice_level, "field 'choiceLevel'");
    target.choiceLevel = (TextView) finder.castView(view, R.id.choice_level, "field 'choiceLevel'");
    view = finder.findRequiredView(source, R.id.choice_deserve, "field 'choiceDeserve'");
    target.choiceDeserve = (TextView) finder.castView(view, R.id.choice_deserve, "field 'choiceDeserve'");
    view = finder.findRequiredView(source, R.id.choice_admin, "field 'choiceAdmin'");
    target.choiceAdmin = (TextView) finder.castView(view, R.id.choice_admin, "field 'choiceAdmin'");
    view = finder.findRequiredView(source, R.id.setting_filter_toggle, "field 'settingFilterToggle'");
    target.settingFilterToggle = (ShSwitchView) finder.castView(view, R.id.setting_filter_toggle, "field 'settingFilterToggle'");
    view = finder.findRequiredView(source, R.id.setting_vibrate_toggle, "field 'settingVibrateToggle'");
    target.settingVibrateToggle = (ShSwitchView) finder.castView(view, R.id.setting_vibrate_toggle, "field 'settingVibrateToggle'");
    view = finder.findRequiredView(source, R.id.min_yuwan, "field 'minYuwan'");
    target.minYuwan = (EditText) finder.castView(view, R.id.min_yuwan, "field 'minYuwan'");
    view = finder.findRequiredView(source, R.id.min_yuchi, "field 'minYuchi'");
    target.minYuchi = (EditText) finder.castView(view, R.id.min_yuchi, "field 'minYuchi'");
    view = finder.findRequiredView(source, R.id.vibrate_condition, "field 'vibrateCondition'");
    target.vibrateCondition = (LinearLayout) finder.castView(view, R.id.vibrate_condition, "field 'vibrateCondition'");
    // These five ids are looked up only to attach a listener, so no field holds them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.goback, "method 'onClick'");
    view.setOnClickListener(new HelperSettingsClickListener1(this,target));
    view = finder.findRequiredView(source, R.id.finish_setting, "method 'onClick'");
    view.setOnClickListener(new HelperSettingsClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.setting_level, "method 'onClick'");
    view.setOnClickListener(new HelperSettingsClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.setting_deserve, "method 'onClick'");
    view.setOnClickListener(new HelperSettingsClickListener4(this,target));
    view = finder.findRequiredView(source, R.id.setting_admin, "method 'onClick'");
    view.setOnClickListener(new HelperSettingsClickListener5(this,target));
  }

  /**
   * Nulls exactly the eight fields assigned in bind; the listeners set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.choiceLevel = null;
    target.choiceDeserve = null;
    target.choiceAdmin = null;
    target.settingFilterToggle = null;
    target.settingVibrateToggle = null;
    target.minYuwan = null;
    target.minYuchi = null;
    target.vibrateCondition = null;
  }
}
