/*
 * Click handler that dismisses the VIP info dialog it was built with, whatever view was clicked.
 */
package com.dy.live.adapter;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final VipListAdapter.VipInfoDialog dialog;

    DialogCloseListener(VipListAdapter.VipInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
