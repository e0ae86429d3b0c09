/*
 * Handles the foreign-number bind result. Success saves the number from the activity's launching
 * intent extra "mobile" with phone status 1, then opens UserCenterActivity. Failure shows any
 * non-empty message and reloads the captcha. Both clear bindInProgress; onError and onResponse
 * only defer to HttpCallback.
 */
package com.dy.live;

import android.content.Intent;
import android.text.TextUtils;

import com.dy.live.api.HttpCallback;
import com.dy.live.manager.UserSession;

import okhttp3.Call;

class MobileBindForeignCallback extends HttpCallback {
	final MobileBindForeignActivity activity;

	MobileBindForeignCallback(MobileBindForeignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object dataDes, String dataAll) {
		super.onSuccess(dataDes, dataAll);
		activity.showToast("绑定手机号码成功");
		UserSession.getInstance().setConfigString("mobile_phone", activity.getIntent().getStringExtra("mobile"));
		UserSession.getInstance().setConfigString("phone_status", "1");
		Intent intent = new Intent(activity, UserCenterActivity.class);
		// CLEAR_TOP closes the screens above an existing UserCenterActivity instead of adding
		// another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.bindInProgress = false;
	}

	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		if (!TextUtils.isEmpty(msg))
			activity.showToast(msg);
		activity.bindInProgress = false;
		// A fresh captcha is requested after each failed bind, so the next attempt shows a new
		// image rather than the one just used.
		activity.loadCaptcha();
	}

	@Override
	public void onError(Call call, Exception ex) {
		super.onError(call, ex);
	}

	@Override
	public void onResponse(String result) {
		super.onResponse(result);
	}
}
