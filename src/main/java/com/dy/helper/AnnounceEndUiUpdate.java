/*
 * Runs on the UI thread once the countdown ends. It swaps the timer for the participant count read
 * from pool_num, which defaults to 0, and relabels the button for the draw.
 */
package com.dy.helper;

import android.view.View;

class AnnounceEndUiUpdate implements Runnable {
  final AnnounceCountdownTask task;

  AnnounceEndUiUpdate(AnnounceCountdownTask task)  { this.task = task; }

  @Override
  public void run() {
    task.activity.countTimeTitle.setText("参与人数：");
    task.activity.countTimeText.setText(task.activity.preferences.getString("pool_num","0") + "人");
    task.activity.selectButton.setText("开始抽奖");
    task.activity.luckUserInfo.setVisibility(View.VISIBLE);
    // Polling starts here, so it begins only after the timer's final tick has posted this
    // runnable.
    task.activity.startPolling();
  }
}
