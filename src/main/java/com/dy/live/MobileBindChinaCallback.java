/*
 * Handles the China mobile binding request. onResponse parses the raw JSON and calls onSuccess
 * when result is "0", otherwise onFailure with the server's message. Success saves the number and
 * a phone status of 1 in the session, then opens UserCenterActivity. Each path, including a parse
 * exception, clears bindingMobile.
 */
package com.dy.live;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.manager.UserSession;

import okhttp3.Call;

class MobileBindChinaCallback extends HttpCallback {
	final MobileBindChinaActivity activity;

	MobileBindChinaCallback(MobileBindChinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {
		activity.dismissAll();
		try {
			Logger.debug("tag", "result:" + result);
			JSONObject json = JSON.parseObject(result);
			String error_code = json.getString("result");
			// The result field is compared as a string, so a server that sends "0" and one that
			// sends 0 both match after getString.
			if ("0".equals(error_code)) {
				onSuccess(null, result);
			} else {
				String msg = json.getString("error");
				// An empty error field falls back to the data field; for example
				// {"result":"1","data":"x"} shows the toast x.
				msg = TextUtils.isEmpty(msg) ? json.getString("data") : msg;
				onFailure(-1, msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// A parse failure only clears the flag: no toast is shown, and onSuccess and onFailure
			// are not called.
			activity.bindingMobile = false;
		}
	}

	@Override
	public void onSuccess(Object dataDes, String dataAll) {
		activity.dismissAll();
		UserSession.getInstance().setConfigString("mobile_phone", activity.mobile);
		UserSession.getInstance().setConfigString("phone_status", "1");
		activity.showToast("绑定手机号码成功");
		Intent intent = new Intent(activity, UserCenterActivity.class);
		// CLEAR_TOP closes the activities above an existing UserCenterActivity in the task instead
		// of stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.bindingMobile = false;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.dismissAll();
		activity.bindingMobile = false;
		// A null message falls back to the generic bind-failed text; a non-null message is shown
		// as it is.
		if (msg != null) {
			activity.showToast(msg);
		} else {
			activity.showToast("绑定失败");
		}
	}

	@Override
	public void onError(Call call, Exception ex) {
		activity.showToast("出错啦");
		activity.dismissAll();
		activity.bindingMobile = false;
	}
}
