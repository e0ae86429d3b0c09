package com.dy.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Has nothing to do while the title is typed: the screen checks the title (empty, 5 to 18
 * characters) when commit is clicked, so the commit button stays enabled.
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
    }
}
