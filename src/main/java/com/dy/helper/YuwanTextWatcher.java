package com.dy.helper;

import android.text.Editable;
import android.text.TextWatcher;

class YuwanTextWatcher implements TextWatcher {
  final LuckyUserSettingActivity activity;

  YuwanTextWatcher(LuckyUserSettingActivity activity)  { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence text,int start,int count,int after) {}

  /**
   * Caches the trimmed field text in subTitle, which afterTextChanged then reads.
   */
  @Override
  public void onTextChanged(CharSequence text,int start,int before,int count) { activity.subTitle = activity.yuwanEdit.getText().toString().trim(); }

  @Override
  public void afterTextChanged(Editable editable) {
    if (activity.subTitle != null && !activity.subTitle.isEmpty()) {
      // Only non-empty text is stored, and it must be a whole number within int range. Each
      // keystroke whose text parses commits synchronously under "yuwan"; other text is skipped.
      int yuwan;
      try {
        yuwan = Integer.parseInt(activity.subTitle.toString());
      } catch (NumberFormatException e) {
        return;
      }
      activity.prefs.edit().putInt("yuwan",yuwan).commit();
    }
  }
}
