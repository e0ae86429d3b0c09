/*
 * Click handler that dismisses its MySpinner's dialog, which must already exist because there is
 * no null check.
 */
package com.dy.live.view;

import android.view.View;

/**
 * 点击后关闭对话框
 */
class SpinnerClickListener implements View.OnClickListener {

    SpinnerClickListener(MySpinner this$) {
        this.spinner = this$;
    }

    @Override
    public void onClick(View v) {
        spinner.dialog.dismiss();
    }
    final MySpinner spinner;
}
