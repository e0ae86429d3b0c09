/*
 * Handles the response to loading the room billboard, and each outcome calls the activity's
 * dismissAll. On success, the JSON "data" string fills the edit box and is stored as the
 * activity's originalBillboard.
 */
package com.dy.live;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.HttpCallback;

class BillboardLoadCallback extends HttpCallback {
  final ChangeRoomBillboardActivity activity;

  BillboardLoadCallback(ChangeRoomBillboardActivity a) {
    activity = a;
  }

  public void onSuccess(Object o, String s) {
    super.onSuccess(o, s);
    activity.dismissAll();
    // Concatenating with "" turns a null body into the text "null" rather than passing null to the
    // parser.
    JSONObject json = JSON.parseObject(s + "");
    String roomBill = json.getString("data");
    // A missing "data" key becomes the empty string, so setText, length and the stored value never
    // see null.
    if (roomBill == null) roomBill = "";

    activity.edtRoomBillboard.setText(roomBill);
    activity.originalBillboard = roomBill;
    // Puts the cursor after the last character, for example at index 5 for "hello".
    activity.edtRoomBillboard.setSelection(roomBill.length());
  }

  public void onFailure(int code, String msg) {
    super.onFailure(code, msg);
    activity.dismissAll();
  }

  public void onError(okhttp3.Call call, Exception e) {
    super.onError(call, e);
    activity.dismissAll();
  }

  public void onResponse(String response) {
    super.onResponse(response);
    activity.dismissAll();
  }
}
