/*
 * Runs on the UI thread on each poll: it shows the pool-count row and sets the count text to 0人.
 */
package com.dy.helper;

import android.view.View;

class PollingStartUiUpdate implements Runnable {
  final PollingTask task;

  PollingStartUiUpdate(PollingTask task)  { this.task = task; }

  @Override
  public void run() {
    task.activity.rowSix.setVisibility(View.VISIBLE);
    task.activity.countTimeText.setText("0人");
  }
}
