/*
 * Watches the yuchi input and saves its whole-number value under yuchi on each change.
 * onTextChanged copies the trimmed text into the activity's mainTitle field, and afterTextChanged
 * parses it and commits it.
 */
package com.dy.helper;

import android.text.Editable;
import android.text.TextWatcher;

class YuchiTextWatcher implements TextWatcher {
  final LuckyUserSettingActivity activity;

  YuchiTextWatcher(LuckyUserSettingActivity activity)  { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence text,int start,int count,int after) {}

  @Override
  public void onTextChanged(CharSequence text,int start,int before,int count) { activity.mainTitle = activity.yuchiEdit.getText().toString().trim(); }

  @Override
  public void afterTextChanged(Editable editable) {
    if (activity.mainTitle != null && !activity.mainTitle.isEmpty()) {
      int yuchi;
      try {
        // Text that is not a whole int, such as 12.5 or a number above 2147483647, is skipped, and
        // the last saved value stays.
        yuchi = Integer.parseInt(activity.mainTitle.toString());
      } catch (NumberFormatException e) {
        return;
      }
      activity.prefs.edit().putInt("yuchi",yuchi).commit();
    }
  }
}
