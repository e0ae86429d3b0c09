/*
 * Runs a login request on its own thread through LoginActivity's localStore. The constructor
 * stores its second argument as userId and its third as password.
 */
package com.dy.live;

import com.dy.live.api.PasswordEncoder;
import com.dy.live.util.ListUtils;

class LoginAuthThread extends Thread {
    final LoginActivity activity;
    final String account;
    final String password;
    final String userId;

    LoginAuthThread(LoginActivity loginActivity, String str, String str2, String str3) {
        activity = loginActivity;
        account = str;
        userId = str2;
        password = str3;
    }

    @Override
    public void run() {
        // When ListUtils.isEmpty reports the account empty, the password is sent encoded by
        // PasswordEncoder. Otherwise the account string is sent as-is in that same slot. In both
        // cases the callback is built with the value that was sent.
        if (ListUtils.isEmpty(account)) {
            activity.localStore.requestWithParams(userId, PasswordEncoder.encode(password), activity.new PasswordLoginCallback(PasswordEncoder.encode(password)));
        } else {
            activity.localStore.requestWithParams(userId, account, activity.new PasswordLoginCallback(account));
        }
    }
}
