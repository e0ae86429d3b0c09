/*
 * Handles the voice verification-code request for the China bind screen. onResponse parses the raw
 * JSON and calls onSuccess on result "0", onFailure otherwise, and onError when parsing throws.
 * Success starts the activity's countdown; failure shows the message and refreshes the picture
 * code. Every path clears sendingVoiceCode.
 */
package com.dy.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

import okhttp3.Call;

class VoiceCodeCallback extends HttpCallback {
	final MobileBindChinaActivity activity;

	VoiceCodeCallback(MobileBindChinaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object dataDes, String dataAll) {
		activity.dismissAll();
		activity.showToast("拨打语音成功");
		activity.startCountdown();
		activity.sendingVoiceCode = false;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.dismissAll();
		if (msg != null)
			activity.showToast(msg);
		activity.sendingVoiceCode = false;
		// After a failure the picture code is refreshed, so the next request uses a new image
		// code.
		activity.refreshPicCode();
	}

	@Override
	public void onError(Call call, Exception ex) {
		activity.showToast("出错啦");
		activity.dismissAll();
		activity.sendingVoiceCode = false;
	}

	@Override
	public void onResponse(String result) {
		activity.dismissAll();
		try {
			Logger.debug("ZC_sendCodeByPhoneVoice", "result:" + result);
			JSONObject json = JSON.parseObject(result);
			String error_code = json.getString("result");
			if ("0".equals(error_code)) {
				onSuccess(null, result);
			} else {
				String msg = json.getString("error");
				// An empty error field falls back to the data field, as in the bind callback.
				msg = TextUtils.isEmpty(msg) ? json.getString("data") : msg;
				onFailure(-1, msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Unlike MobileBindChinaCallback, a parse exception here goes on to onError with a
			// null call, so the user still gets the generic error toast.
			onError(null, ex);
		}
	}

}
