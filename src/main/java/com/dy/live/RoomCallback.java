/*
 * Receives the room configuration requested by MainRoomThread. Success parses a RoomBean and
 * stores it on the application. Unless the thread is quiet, it posts the bean to the activity's
 * handler as message 100, or shows an error toast when the bean has no server array. Failure posts
 * 604 or 102 or shows a server error text. Both paths set sRoomLoadFailed and dismiss the dialogs
 * unless sModeFlag is set.
 */
package com.dy.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.util.ServerErrorText;

class RoomCallback extends HttpCallback {
	final MainRoomThread thread;

	RoomCallback(MainRoomThread thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess(Object data, String result) {
		super.onSuccess(data, result);
		// 解析json，将json转换成与之对应的传递参数
		RoomBean bean = JSON.parseObject(data + "", RoomBean.class);
		SoraApplication.getInstance().setRoom(bean);

		if (!thread.quiet) {
			if (bean.getServerArray() != null) {
				// Message 100 carries the bean as its obj, with both int arguments set to 0.
				thread.activity.handler.sendMessage(thread.activity.handler.obtainMessage(100, 0, 0, bean));
			} else {
				thread.activity.showToast(thread.activity.getResources().getString(R.string.toast_getAttachRoomURL_error));
			}
		}
		// The loading view stays up while sModeFlag is set.
		if (!SoraApplication.sModeFlag)
			thread.activity.dismissAll();

		SoraApplication.sRoomLoadFailed = false;
	}

	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		// Code 604 is posted and then, since it is not 102, also falls through to the logging and
		// toast in the else branch below.
		if (code == 604) {
			thread.activity.handler.sendEmptyMessage(604);
		}

		if (code == 102) {
			thread.activity.handler.sendEmptyMessage(102);
		} else {
			Logger.error("xxxZC_JAVA_MainActivity", "onFailure--- request failed  error = " + code + "\nmsg = " + msg);
			// The error text is looked up by code; when ServerErrorText has none for it, the
			// generic room-address error string is used instead.
			msg = TextUtils.isEmpty(ServerErrorText.getErrorText(code)) ? thread.activity.getResources().getString(R.string.toast_getAttachRoomURL_error)
					: ServerErrorText.getErrorText(code);
			thread.activity.showToast(msg);
		}
		SoraApplication.sRoomLoadFailed = true;
		if (!SoraApplication.sModeFlag)
			thread.activity.dismissAll();

	}

}
