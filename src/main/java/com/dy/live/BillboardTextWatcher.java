package com.dy.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the commit button enabled exactly while the billboard field holds text; an unchanged text
 * is refused on submit.
 */
class BillboardTextWatcher implements TextWatcher {
    final ChangeRoomBillboardActivity activity;

    BillboardTextWatcher(ChangeRoomBillboardActivity activity) {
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
