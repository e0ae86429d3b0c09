/*
 * Starts a login when the keyboard's action key is pressed in a text field.
 */
package com.dy.live;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false so the framework handles
        // it, while Done triggers doLogin and is consumed by returning true.
        if (actionId != 6) {
            return false;
        }
        activity.doLogin();
        return true;
    }
}
