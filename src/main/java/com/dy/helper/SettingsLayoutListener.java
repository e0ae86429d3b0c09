/*
 * Global layout listener that copies the condition view's x and y within its parent into popupX
 * and popupY. It runs after every layout pass, so the stored values follow later moves.
 */
package com.dy.helper;

import android.util.Log;
import android.view.ViewTreeObserver;

class SettingsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final LuckyUserSettingActivity activity;

  SettingsLayoutListener(  LuckyUserSettingActivity activity)  { this.activity = activity; }

  @Override
  public void onGlobalLayout()  {
    activity.popupX = (int)activity.conditionView.getX();
    activity.popupY = (int)activity.conditionView.getY();
    Log.i("ddd",activity.popupX + "  " + activity.popupY);
  }
}
