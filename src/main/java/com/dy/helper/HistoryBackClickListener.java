/*
 * Click listener that acts as a back button by finishing the lucky-user history activity.
 */
package com.dy.helper;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
  final LuckyUserHistoryActivity activity;

  HistoryBackClickListener(  LuckyUserHistoryActivity activity)  { this.activity = activity; }

  @Override
  public void onClick(  View view)  { activity.finish(); }
}
