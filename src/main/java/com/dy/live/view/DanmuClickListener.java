/*
 * Click listener that DanmuScrollView sets on its main layout; its onClick body is empty, so a
 * click does nothing.
 */
package com.dy.live.view;

import android.view.View;

class DanmuClickListener implements View.OnClickListener {
    final DanmuScrollView item;
    DanmuClickListener(DanmuScrollView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    }
}
