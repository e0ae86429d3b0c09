/*
 * Runs on the UI thread for each countdown tick. It hides the lucky-user info, shows the formatted
 * remaining seconds and labels the select button with the remaining announce count.
 */
package com.dy.helper;

import android.view.View;

class AnnounceCountdownUiUpdate implements Runnable {
  final AnnounceCountdownTask task;

  AnnounceCountdownUiUpdate(AnnounceCountdownTask task)  { this.task = task; }

  @Override
  public void run() {
    task.activity.luckUserInfo.setVisibility(View.INVISIBLE);
    task.activity.countTimeText.setText(SelectLuckyUserActivity.formatDuration(task.activity.secondsLeft));
    // A count of 0 or more is shown in the label; for example, 3 gives 发送公告（3）. A negative count,
    // such as the -1 set when the countdown ends, leaves the text unchanged.
    if (task.activity.announceCount > 0) {
      task.activity.selectButton.setText("发送公告（" + task.activity.announceCount + "）");
    } else if (task.activity.announceCount == 0) {
      task.activity.selectButton.setText("发送公告（0）");
    }
  }
}
