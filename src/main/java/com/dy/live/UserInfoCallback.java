/*
 * Handles the user info response for the user center. It reads userlevel.lv into the activity's
 * retryCount, parses the whole body into a UserBean, saves it to the session and posts it to the
 * activity's handler as a message with what 100. A null bean is routed to onFailure, which shows a
 * toast. Every path dismisses the activity's dialogs.
 */
package com.dy.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.UserSession;

class UserInfoCallback extends HttpCallback {
    final UserInfoRequestTask task;

    UserInfoCallback(UserInfoRequestTask userInfoRequestTask) {
        this.task = userInfoRequestTask;
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        Logger.e("ZC_UserCenterActivity", "requestUserInfo respose = " + result);
        this.task.activity.dismissAll();
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        Logger.e("ZC_UserCenterActivityloadUserInfo[onSuccess]", "" + reasonCode);
        JSONObject userlevel = JSON.parseObject("" + obj).getJSONObject("userlevel");
        // A missing userlevel object or an empty lv leaves retryCount unchanged.
        String lv = userlevel == null ? null : userlevel.getString("lv");
        if (!TextUtils.isEmpty(lv)) {
            try {
                // Example: lv "12" sets retryCount to 12, while "abc" is logged and retryCount
                // keeps its old value.
                this.task.activity.retryCount = Integer.parseInt(lv);
            } catch (NumberFormatException e) {
                Logger.e("ZC_UserCenterActivity", "requestUserInfo invalid lv = " + lv);
            }
        }
        UserBean userBean = JSON.parseObject("" + obj, UserBean.class);
        if (userBean != null) {
            UserSession.getInstance().saveUserInfo(userBean);
            this.task.activity.handler.sendMessage(this.task.activity.handler.obtainMessage(100, userBean));
        } else {
            // onFailure also dismisses, so dismissAll runs again just below on this path.
            onFailure(-1, "用户信息获取失败");
        }
        this.task.activity.dismissAll();
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        Logger.e("ZC_UserCenterActivity", "requestUserInfo[onFailure]:error = " + errorNo + "msg = " + errorMsg);
        this.task.activity.showToast("用户信息获取失败");
        this.task.activity.dismissAll();
    }

    @Override
    public void onError(okhttp3.Call call, Exception reasonCode) {
        super.onError(call, reasonCode);
        this.task.activity.dismissAll();
    }
}
