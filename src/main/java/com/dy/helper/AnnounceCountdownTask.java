/*
 * Timer task that counts down to the activity's announcement end time and posts a UI update on
 * each tick while time remains. When no time is left it stores announce_count as -1, posts the
 * end-of-countdown update (which starts polling) and cancels the countdown timer.
 */
package com.dy.helper;

import android.util.Log;

import com.evmeto.lib.util.log.Logger;

import java.util.TimerTask;

class AnnounceCountdownTask extends TimerTask {
  final SelectLuckyUserActivity activity;

  AnnounceCountdownTask(SelectLuckyUserActivity activity)  { this.activity = activity; }

  @Override
  public void run() {
    // secondsLeft is computed here on the timer thread and read later by the posted UI runnable,
    // so that runnable shows the value from this tick.
    activity.secondsLeft = activity.getSecondsUntil(activity.endTimestamp);
    Logger.debug("ddd","end_timestamp: " + activity.endTimestamp + "  time: " + activity.secondsLeft);
    if (activity.secondsLeft > 0) {
      activity.runOnUiThread(new AnnounceCountdownUiUpdate(this));
      Logger.debug("ddd", (activity.secondsLeft - 1) + "");
    } else {
      // -1 marks the announcements as finished. The countdown UI update leaves the button text
      // alone for any negative count.
      activity.announceCount = -1;
      // commit writes synchronously on the timer thread, so the -1 is saved before the end UI
      // update is posted.
      activity.preferences.edit().putInt("announce_count",activity.announceCount).commit();
      Log.i("ddd","announce_count: " + activity.preferences.getInt("announce_count",-1));
      activity.runOnUiThread(new AnnounceEndUiUpdate(this));
      // Cancelling from inside run means no tick follows this one.
      activity.countdownTimer.cancel();
    }
  }
}
