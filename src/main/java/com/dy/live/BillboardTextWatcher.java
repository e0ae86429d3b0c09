package com.dy.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Has nothing to do while the notice is typed: the screen refuses an empty or unchanged notice
 * when commit is clicked, so the commit button stays enabled.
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
    }
}
