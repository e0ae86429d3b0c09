/*
 * Pages the history list: pulling down does nothing, while pulling up advances the activity's page
 * and loads it. The load's callback reads the same page counter to decide how to handle failure.
 */
package com.dy.helper;

import android.widget.ListView;

import com.evmeto.lib.util.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final LuckyUserHistoryActivity activity;

  HistoryRefreshListener(LuckyUserHistoryActivity activity)  { this.activity = activity; }

  @Override
  public void onPullDownToRefresh(  PullToRefreshBase<ListView> refreshView)  {}

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    Logger.debug("ddd", "onPullUpToRefresh");
    activity.page += 1;
    activity.loadHistory();
  }
}
