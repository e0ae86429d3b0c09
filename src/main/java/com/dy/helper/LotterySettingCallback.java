/*
 * Handles the server reply to saving lottery settings. On failure it shows the message as a toast,
 * hides the loading view and leaves the user on the form. On success it stores the returned
 * timestamp, resets the lottery's local counters in the activity's preferences, opens the
 * lucky-user selection screen and closes this one.
 */
package com.dy.helper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.manager.UserSession;

class LotterySettingCallback extends HttpCallback {
  final LuckyUserSettingActivity activity;

  LotterySettingCallback(LuckyUserSettingActivity activity)  { this.activity = activity; }

  @Override
  public void onFailure(int code,String message) {
    Logger.debug("ddd", "onResponse:-settingLottory " + message);
    Toast.makeText(activity.getBaseContext(),message,Toast.LENGTH_SHORT).show();
    activity.loadingView.setVisibility(View.GONE);
  }

  @Override
  public void onSuccess(Object response,String message) {
    Logger.debug("ddd", "onResponse: settingLottory " + response.toString() + "  " + message);

    // The response must be a plain integer. Anything else makes Long.parseLong throw
    // NumberFormatException before the loading view is hidden or any counter is reset.
    activity.prefs.edit().putLong("timestamp",Long.parseLong(response.toString())).commit();
    Logger.debug("ddd", "timestamp: " + activity.prefs.getLong("timestamp",0));

    activity.loadingView.setVisibility(View.GONE);
    activity.prefs.edit().putBoolean("is_first_set",false).commit();
    Logger.debug("ddd", "is_first_set:  " + activity.prefs.getBoolean("is_first_set",true));
    activity.prefs.edit().putString("localuser",UserSession.getInstance().getNickname()).commit();
    // Start values for the new round: three announcements for the countdown button, and zero for
    // the pool, user and poll counters used on the selection screen.
    activity.prefs.edit().putString("pool_num","0").commit();
    activity.prefs.edit().putInt("announce_count",3).commit();
    activity.prefs.edit().putInt("user_num",0).commit();
    activity.prefs.edit().putInt("poll_count",0).commit();
    // Finishing after starting the next screen keeps the settings screen off the back stack.
    activity.startActivity(new Intent(activity,SelectLuckyUserActivity.class));
    activity.finish();
  }
}
