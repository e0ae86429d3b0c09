package com.dy.helper;

import android.text.Editable;
import android.text.TextWatcher;

class ConnectionTextWatcher implements TextWatcher {
  final LuckyUserSettingActivity activity;

  ConnectionTextWatcher(LuckyUserSettingActivity activity)  { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence text,int start,int count,int after) {}

  /**
   * Caches the trimmed field text in footerText, which afterTextChanged then reads.
   */
  @Override
  public void onTextChanged(CharSequence text,int start,int before,int count) { activity.footerText = activity.connectionEdit.getText().toString().trim(); }

  /**
   * Stores the contact under the key of the type shown beside the field ("qq", "weibo" or
   * "weixin"). The contact listeners show the new type before they load its saved value, so that
   * value is written back under its own key.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    String type = activity.contactTypeView.getText().toString();
    String key = "微博".equals(type) ? "weibo" : "微信".equals(type) ? "weixin" : "qq";
    activity.prefs.edit().putString(key,activity.footerText).commit();
  }
}
