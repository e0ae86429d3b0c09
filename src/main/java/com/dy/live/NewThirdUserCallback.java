/*
 * Handles the result of a third-party account registration. On success it saves the returned user
 * in UserSession, opens UserCenterActivity flagged as a new user with the bean in a bundle, and
 * finishes this screen. On failure it turns known error codes into toast text.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;

import com.dy.live.api.ThirdPartRegisterCallback;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.UserSession;

class NewThirdUserCallback extends ThirdPartRegisterCallback {
    private final NewThirdUserActivity activity;

    NewThirdUserCallback(NewThirdUserActivity newThirdUserActivity) {
        this.activity = newThirdUserActivity;
    }

    @Override // com.dy.live.api.ThirdPartRegisterCallback
    public void onSuccess(Object obj, String str) {
        super.onSuccess(obj, str);
        // The success payload is cast to UserBean, so any other type throws ClassCastException
        // here before anything is saved.
        UserBean userBean = (UserBean) obj;
        UserSession.getInstance().saveUserInfo(userBean);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean", userBean);
        // The bean is nested in a Bundle under userBeanBundle, so the receiver has to read that
        // bundle first and then userBean from it.
        intent.putExtra("isNewUser", true);
        intent.putExtra("userBeanBundle", bundle);
        intent.setClass(this.activity, UserCenterActivity.class);
        this.activity.startActivity(intent);
        // The screen finishes after startActivity, so pressing back from the user center does not
        // return to it.
        this.activity.finish();
    }

    @Override // com.dy.live.api.ThirdPartRegisterCallback
    public void onFailure(int i, String str) {
        super.onFailure(i, str);
        // A failure without a message shows nothing. An unknown code shows the generic failure text.
        if (str != null) {
            String message = "请求失败";
            // Codes 301, 305, 306 and 311 each replace the default text; for example, 306 shows
            // the daily IP limit message.
            if (i == 301) {
                message = "用户名未输入..";
            } else if (i == 305) {
                message = "用户名包含敏感内容..";
            } else if (i == 306) {
                message = "您的IP今日注册数已达上限..";
            } else if (i == 311) {
                message = "昵称已存在..";
            }
            this.activity.showToast(message);
        }
    }
}
