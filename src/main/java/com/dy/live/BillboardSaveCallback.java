/*
 * Handles the response to saving the billboard. On success it shows the server's "data" text as a
 * toast, returns the submitted text under "newBillContent" and closes the activity. A failure
 * shows the server message, and every path calls dismissAll.
 */
package com.dy.live;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.HttpCallback;

class BillboardSaveCallback extends HttpCallback {
  /**
   * This is the text that was sent. It is echoed back to the caller instead of being read from the
   * response.
   */
  final String _billboardStr;
  final ChangeRoomBillboardActivity activity;

  BillboardSaveCallback(ChangeRoomBillboardActivity a, String billboardStr) {
    activity = a;
    _billboardStr = billboardStr;
  }

  public void onSuccess(Object o, String s) {
    super.onSuccess(o, s);
    activity.dismissAll();
    JSONObject json = JSON.parseObject(s + "");
    String dataStr = json.getString("data");
    activity.showToast(dataStr);

    Intent intent = new Intent();
    intent.putExtra("newBillContent", _billboardStr);
    // -1 is the value of Activity.RESULT_OK, so the caller's onActivityResult sees success.
    activity.setResult(-1, intent);
    activity.finish();
  }

  public void onFailure(int code, String msg) {
    super.onFailure(code, msg);
    activity.dismissAll();
    activity.showToast(msg);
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
