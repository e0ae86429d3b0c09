/*
 * Reacts to the vibrate switch by showing the vibrate condition controls only while the switch is
 * on. It records VIBRATE_ON or VIBRATE_OFF on the activity; nothing is saved to preferences here.
 */
package com.dy.helper;

import android.view.View;

import com.sevenheaven.iosswitch.ShSwitchView;

class VibrateSwitchListener implements ShSwitchView.OnSwitchStateChangeListener {
  final HelperSettingsActivity activity;

  VibrateSwitchListener(  HelperSettingsActivity activity)  { this.activity = activity; }

  @Override
  public void onSwitchStateChange(  boolean isOn)  {
    if (isOn) {
      activity.vibrateCondition.setVisibility(View.VISIBLE);
      activity.vibrateStatus=HelperPreferences.VIBRATE_ON;

    } else {
      activity.vibrateCondition.setVisibility(View.GONE);
      activity.vibrateStatus=HelperPreferences.VIBRATE_OFF;

    }
  }
}
