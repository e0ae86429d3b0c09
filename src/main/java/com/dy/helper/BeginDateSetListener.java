/*
 * Handles the begin-date picker: it writes the chosen day into the shared calendar, saves the
 * result as begin_timestamp in seconds and refreshes the begin display.
 */
package com.dy.helper;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BeginDateSetListener implements DatePickerDialog.OnDateSetListener {
  final LuckyUserSettingActivity activity;

  final Calendar calendar;

  BeginDateSetListener(  LuckyUserSettingActivity activity,  Calendar calendar)  { this.activity = activity;this.calendar = calendar; }

  @Override
  public void onDateSet(  DatePicker picker,  int year,  int month,  int dayOfMonth) {
    // Only year, month and day change, so the time of day already in the calendar is kept. The
    // month is zero-based, as DatePicker reports it.
    calendar.set(year,month,dayOfMonth);
    // Milliseconds divided by 1000 give Unix seconds; for example, 1700000000123 becomes
    // 1700000000.
    Long timeStamp = calendar.getTimeInMillis() / 1000;
    activity.prefs.edit().putLong("begin_timestamp",timeStamp).commit();
    // The flags true,false here, against false,true in the time listener, mark this as a date
    // change.
    activity.updateBeginDisplay(calendar,true,false);
  }
}
