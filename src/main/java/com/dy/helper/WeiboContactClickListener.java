/*
 * Popup option that switches the contact type to Weibo. It relabels the contact field with the
 * Weibo icon, fills the input with the saved Weibo value, stores contact type 2 and closes the
 * popup.
 */
package com.dy.helper;

import android.view.View;
import android.widget.PopupWindow;

import com.dy.live.R;

class WeiboContactClickListener implements View.OnClickListener {
  final LuckyUserSettingActivity activity;

  final PopupWindow popupWindow;

  WeiboContactClickListener(  LuckyUserSettingActivity activity,  PopupWindow popupWindow)  { this.activity = activity;this.popupWindow = popupWindow; }

  @Override
  public void onClick(  View view) {
    activity.contactTypeView.setText("微博");
    activity.contactTypeView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.connection_weibo),null,null,null);
    // Because the default is null, the input is left empty when no Weibo value has been saved.
    activity.connectionEdit.setText(activity.prefs.getString("weibo",null));
    activity.prefs.edit().putInt("contactType",2).commit();
    popupWindow.dismiss();
  }
}
