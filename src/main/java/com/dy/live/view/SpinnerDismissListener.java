/*
 * Dismiss listener for a MySpinner dialog; onDismiss is empty, so registering it changes no
 * behaviour.
 */
package com.dy.live.view;

import android.content.DialogInterface;

class SpinnerDismissListener implements DialogInterface.OnDismissListener {

    SpinnerDismissListener(MySpinner this$) {
        this.spinner = this$;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
    final MySpinner spinner;
}
