/*
 * Handles the end-time picker: it writes the hour and minute into the shared calendar, saves the
 * result as end_timestamp in seconds and refreshes the end display.
 */
package com.dy.helper;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final LuckyUserSettingActivity activity;

  final Calendar calendar;

  EndTimeSetListener(  LuckyUserSettingActivity activity,  Calendar calendar)  { this.activity = activity;this.calendar = calendar; }

  @Override
  public void onTimeSet(  TimePicker picker,  int hourOfDay,  int minute) {
    // Only hour and minute are set. The date and the calendar's seconds are left as they were, and
    // the division below drops only the milliseconds.
    calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
    calendar.set(Calendar.MINUTE,minute);
    Long timeStamp = calendar.getTimeInMillis() / 1000;
    activity.prefs.edit().putLong("end_timestamp",timeStamp).commit();
    activity.updateEndDisplay(calendar,false,true);
  }
}
