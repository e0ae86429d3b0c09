package com.dy.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the user edits the password field, the saved password no longer stands for it: it is
 * cleared so that login sends the typed one.
 */
class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.userSession.setPassword("");
    }
}
