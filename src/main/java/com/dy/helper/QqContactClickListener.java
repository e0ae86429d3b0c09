/*
 * Popup option that switches the contact type to QQ. It relabels the contact field with the QQ
 * icon, fills the input with the saved QQ value, records the contact type and closes the popup.
 */
package com.dy.helper;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.dy.live.R;

class QqContactClickListener implements View.OnClickListener {
  final LuckyUserSettingActivity activity;

  final PopupWindow popupWindow;

  QqContactClickListener(  LuckyUserSettingActivity activity,  PopupWindow popupWindow)  { this.activity = activity;this.popupWindow = popupWindow; }

  @Override
  public void onClick(  View view) {
    Log.d("ddd","qq click..");
    activity.contactTypeView.setText("QQ");
    activity.contactTypeView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.connection_qq),null,null,null);
    // Because the default is null, the input is left empty when no QQ value has been saved.
    activity.connectionEdit.setText(activity.prefs.getString("qq",null));
    // Across the three contact listeners, 1, 2 and 3 stand for QQ, Weibo and WeChat.
    activity.prefs.edit().putInt("contactType",1).commit();
    popupWindow.dismiss();
  }
}
