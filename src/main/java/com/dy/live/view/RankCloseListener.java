/*
 * Close-button handler for RankView. It dismisses the dialog passed to RankView's constructor and
 * does nothing when the view was built from XML without one.
 */
package com.dy.live.view;

import android.view.View;

class RankCloseListener implements View.OnClickListener {

    RankCloseListener(RankView this$) {
        super();
        this.owner = this$;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
    final RankView owner;
}
