/*
 * Popup option that switches the contact type to WeChat. It relabels the contact field with the
 * WeChat icon, fills the input with the saved WeChat value, stores contact type 3 and closes the
 * popup.
 */
package com.dy.helper;

import android.view.View;
import android.widget.PopupWindow;

import com.dy.live.R;

class WeixinContactClickListener implements View.OnClickListener {
  final LuckyUserSettingActivity activity;

  final PopupWindow popupWindow;

  WeixinContactClickListener(  LuckyUserSettingActivity activity,  PopupWindow popupWindow)  { this.activity = activity;this.popupWindow = popupWindow; }

  @Override
  public void onClick(  View view) {
    activity.contactTypeView.setText("微信");
    activity.contactTypeView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.connetion_weixin),null,null,null);
    // Because the default is null, the input is left empty when no WeChat value has been saved.
    activity.connectionEdit.setText(activity.prefs.getString("weixin",null));
    activity.prefs.edit().putInt("contactType",3).commit();
    popupWindow.dismiss();
  }
}
