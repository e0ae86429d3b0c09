/*
 * Runs on the UI thread when polling stops after its poll limit, hiding the pool-count row.
 */
package com.dy.helper;

import android.view.View;

class PollingStopUiUpdate implements Runnable {
  final PollingTask task;

  PollingStopUiUpdate(PollingTask task)  { this.task = task; }

  @Override
  public void run() {
    task.activity.rowSix.setVisibility(View.GONE);
  }
}
