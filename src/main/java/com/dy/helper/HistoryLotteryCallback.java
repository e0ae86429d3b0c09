/*
 * Handles the response for one page of lottery history. On success it parses the JSON body,
 * appends the page's records to those already loaded, and rebuilds a flat item list in which each
 * record is followed by its users. It then passes that list and its length to the adapter. On
 * failure it ends the refresh and either shows the empty background or steps the page back. The
 * page counter is shared with the pull-up listener, which advances it before each load.
 */
package com.dy.helper;

import android.view.View;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.LuckyUserHistoryList;
import com.dy.live.bean.LuckyUserList;
import com.google.gson.Gson;

import java.util.ArrayList;

class HistoryLotteryCallback extends HttpCallback {
  final LuckyUserHistoryActivity activity;

  HistoryLotteryCallback(LuckyUserHistoryActivity activity)  { this.activity = activity; }

  @Override
  public void onFailure(int code, String message) {
      super.onFailure(code, message);
      Logger.debug("ddd", "onResponse: getLotteryHistory onfailure" + message);
      // The refresh indicator is stopped first on this path and on the success path, so it stops
      // whatever the result.
      activity.listView.onRefreshComplete();
      // The empty-state background appears only when the first page fails; on later pages the rows
      // already loaded stay visible, and the page steps back so the next pull asks for it again.
      if (activity.page == 0) {
          activity.background.setVisibility(View.VISIBLE);
      } else {
          activity.page -= 1;
      }
  }

  @Override
  public void onSuccess(Object response,String message) {
      super.onSuccess(response, message);
      Logger.debug("ddd", "onResponse: getLotteryHistory onsuccess " + response.toString());
      activity.listView.onRefreshComplete();

      Gson gson = new Gson();
      activity.lotteryInfo = gson.fromJson(response.toString(),LuckyUserHistoryList.class);
      Logger.debug("ddd", "onResponse: getLotteryHistory onsuccess " + activity.lotteryInfo);
      if (activity.page == 0 && activity.lotteryInfo==null) {
          activity.background.setVisibility(View.VISIBLE);
      } else {
          activity.background.setVisibility(View.GONE);
      }
      // an empty body parses to null
      if (activity.lotteryInfo == null) {
          return;
      }

      // Records build up across pages, and inserting at size() appends, so page 2 lands after page
      // 1.
      activity.records.addAll(activity.records.size(),activity.lotteryInfo.getList());

      // The flat list is rebuilt from all records each time, which keeps every record directly
      // ahead of its own users.
      activity.items = new ArrayList<Object>();

      int userCount = 0;
      for (int i = 0,count = activity.records.size();i<count;i++) {
          // Example: records holding 2 and 3 users give items [r1,u,u,r2,u,u,u] and a count of 5 +
          // 2 = 7, which equals items.size().
          userCount += ((LuckyUserList) activity.records.get(i)).getUserList().size();
          activity.items.add(activity.records.get(i));
          activity.items.addAll(((LuckyUserList) activity.records.get(i)).getUserList());
      }
      Logger.debug("ddd", "List------->" + activity.items.toString());
      // The list can be empty only when no records have been loaded on any page.
      if (activity.items.isEmpty()) {
          activity.background.setVisibility(View.VISIBLE);
      }
      activity.adapter.setItems(activity.items);
      activity.adapter.setCount(userCount + activity.records.size());
      activity.adapter.notifyDataSetChanged();
  }
}
