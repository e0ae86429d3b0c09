/*
 * Handles the login result for LoginActivity. On success it parses the user; with no uid it shows
 * a hint and opens NewThirdUserActivity to set a nickname. Otherwise it stores the user
 * application-wide, sets the API token, saves the session, and goes to the main screen or the user
 * center depending on hasRoom. Failure and error dismiss the activity's dialogs and show a toast.
 */
package com.dy.live;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.api.PasswordEncoder;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;

import okhttp3.Call;

class LoginCallback extends HttpCallback {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object dataDes, String dataAll) {
		super.onSuccess(dataDes, dataAll);
		activity.dismissAll();
		UserBean user = JSON.parseObject(dataDes + "", UserBean.class);
		if (TextUtils.isEmpty(user.getUid())) {
			// The hint is built from the activity's lastPassword field, which fills the %s
			// placeholder.
			String hint = String.format("您的%s还没有注册过斗鱼账户,请先设置昵称", activity.lastPassword);
			activity.showToast(hint);
			Intent intent = new Intent(activity, NewThirdUserActivity.class);
			activity.startActivityForResult(intent, -1);
		} else {
			// 保存获取到的用户信息
			JSONObject json = JSON.parseObject(dataAll);
			// The stored password comes from the pp field of the full response's data object when
			// present; otherwise the encoding of an empty string is stored.
			JSONObject pmap = json.getJSONObject("data");
			if (pmap.containsKey("pp"))
				user.setPwd(pmap.getString("pp"));
			else
				user.setPwd(PasswordEncoder.encode(""));

			SoraApplication.getInstance().setUser(user);
			// 记录用户登录的状态
			LiveHttpApi.getInstance().setToken(user.getToken());
			// Both branches clear and save the session before leaving the screen, so the saved
			// session holds this user whichever screen opens next.
			if (activity.hasRoom(user)) {
				activity.userSession.clearConfig();
				activity.userSession.saveUserInfo(user);
				activity.showToast(activity.getResources().getString(R.string.toast_login_success));
				activity.startMainActivity();
			} else {
				activity.userSession.clearConfig();
				activity.userSession.saveUserInfo(user);
				activity.openUserCenter(user);
			}
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		activity.dismissAll();
		activity.showToast("登录失败,请重试");
		// Message -1 goes to the activity's handler only on a server-reported failure; the network
		// error path below does not post it.
		activity.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onError(Call post, Exception ex) {
		super.onError(post, ex);
		activity.dismissAll();
		activity.showToast("登录失败");
	}

	@Override
	public void onResponse(String result) {
		super.onResponse(result);
	}

}
