/*
 * Reacts to the binding request started from QQBindActivity. All four callbacks dismiss the
 * activity's dialogs. On success it also shows a toast, stores the open id under the config key
 * qq, sets RESULT_OK and closes the screen; on failure it shows a retry toast and keeps the screen
 * open.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;
import com.dy.live.manager.UserSession;

import okhttp3.Call;

class QQBindCallback extends HttpCallback {
    private final QQBindActivity activity;
    private final String openId;

    QQBindCallback(QQBindActivity qqBindActivity, String str) {
        this.activity = qqBindActivity;
        this.openId = str;
    }

    @Override // com.dy.live.api.HttpCallback
    public void onSuccess(Object obj, String str) {
        super.onSuccess(obj, str);
        this.activity.dismissAll();
        this.activity.showToast("绑定成功");
        UserSession.getInstance().setConfigString("qq", this.openId);
        // -1 is Activity.RESULT_OK, which a caller using startActivityForResult receives as
        // success.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override // com.dy.live.api.HttpCallback
    public void onFailure(int i, String str) {
        super.onFailure(i, str);
        this.activity.dismissAll();
        this.activity.showToast("绑定失败,请重试");
    }

    @Override // com.dy.live.api.HttpCallback
    public void onError(Call call, Exception exc) {
        super.onError(call, exc);
        // onError and onResponse only close dialogs, so an error leaves the screen open with no
        // toast.
        this.activity.dismissAll();
    }

    @Override // com.dy.live.api.HttpCallback
    public void onResponse(String str) {
        super.onResponse(str);
        this.activity.dismissAll();
    }
}
