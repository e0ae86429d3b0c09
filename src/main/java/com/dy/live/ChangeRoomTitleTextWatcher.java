package com.dy.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the commit button enabled exactly while the title field holds text; the length rules are
 * checked on submit.
 */
class ChangeRoomTitleTextWatcher implements TextWatcher {
    final ChangeRoomTitleActivity activity;

    ChangeRoomTitleTextWatcher(ChangeRoomTitleActivity activity) {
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
        activity.commit.setEnabled(s.length() > 0);
    }
}
