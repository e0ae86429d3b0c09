/*
 * A click handler that ignores which view was tapped and starts the binding flow through the
 * activity's bindQQ method.
 */
package com.dy.live;

import android.view.View;

class QQBindClickListener implements View.OnClickListener {
    private final QQBindActivity activity;

    QQBindClickListener(QQBindActivity qqBindActivity) {
        this.activity = qqBindActivity;
    }

    public void onClick(View view) {
        this.activity.bindQQ();
    }
}
