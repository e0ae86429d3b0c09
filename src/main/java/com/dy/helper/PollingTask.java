/*
 * Timer task that polls the lottery status while a lottery code is set. It counts each poll into
 * poll_count and cancels the polling timer after the limit is passed or when there is no code.
 */
package com.dy.helper;

import com.evmeto.lib.util.log.Logger;

import java.util.TimerTask;

class PollingTask extends TimerTask {
  final SelectLuckyUserActivity activity;

  PollingTask(SelectLuckyUserActivity activity)  { this.activity = activity; }

  @Override
  public void run() {
    if (activity.lotteryCode != 0) {
      // The limit is checked before the increment. Starting from 0, the ticks that see 0 to 80
      // each poll, giving 81 requests, and the tick that sees 81 cancels.
      if (activity.pollCount > 80) {
        activity.runOnUiThread(new PollingStopUiUpdate(this));
        activity.pollingTimer.cancel();
      } else {
        activity.pollCount++;
        activity.preferences.edit().putInt("poll_count",activity.pollCount).commit();
        Logger.debug("ddd", "--->" + "Polling。。。。" + activity.pollCount);
        activity.runOnUiThread(new PollingStartUiUpdate(this));
        activity.getLotteryStatus();
      }
    } else {
      // A zero code means there is no lottery, so the pool count is hidden and polling stops.
      activity.runOnUiThread(new PoolCountHideTask(this));
      activity.pollingTimer.cancel();
    }
  }
}
