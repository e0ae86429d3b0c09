/*
 * Reacts to the danmu filter switch. It stamps the save time, reports a toggle event when a room
 * is known, and records the matching on or off constant from HelperPreferences on the activity;
 * nothing is written to preferences here.
 */
package com.dy.helper;

import com.dy.dot.DotManager;
import com.sevenheaven.iosswitch.ShSwitchView;

class DanmuFilterSwitchListener implements ShSwitchView.OnSwitchStateChangeListener {
  final HelperSettingsActivity activity;

  DanmuFilterSwitchListener(  HelperSettingsActivity activity)  { this.activity = activity; }

  @Override
  public void onSwitchStateChange(  boolean isOn)  {
    activity.saveTime = System.currentTimeMillis();
    // The event needs the room id, so it is skipped when there is no room, while the status below
    // still updates.
    if (activity.room != null) {
      DotManager.trackEvent("" + activity.saveTime,"" + activity.openTime,"toggle_danmuFilter","ac_HelperSettings",activity.room.getId(),"");
    }
    if (isOn) {
      activity.filterStatus=HelperPreferences.DANMU_FILTER_ON;
    } else {
      activity.filterStatus=HelperPreferences.DANMU_FILTER_OFF;
    }
  }
}
