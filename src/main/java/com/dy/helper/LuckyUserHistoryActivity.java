/*
 * Shows the history of lucky-user lottery results in a pull-to-refresh list. onCreate inflates the
 * layout, requests a page of history through loadHistory, wires the views, and flattens records
 * into items, with each record followed by its users. A HistoryLotteryCallback receives the
 * response, and a HistoryRefreshListener handles pulls at the end of the list. The request is
 * tagged so that onDestroy can cancel it, and onDestroy also resets page.
 */
package com.dy.helper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.R;
import com.dy.live.adapter.LuckyUserHistoryAdapter;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.bean.LuckyUserHistoryList;
import com.dy.live.bean.LuckyUserList;
import com.dy.live.manager.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LuckyUserHistoryActivity extends BaseActivity {

    LuckyUserHistoryAdapter adapter;
    PullToRefreshListView listView;
    List<LuckyUserList> records = new ArrayList<>();
    LuckyUserHistoryList lotteryInfo;
    View background;
    private TextView backButton;
    private SharedPreferences prefs;
    /**
     * The number of records asked for in each request, sent as pagesize.
     */
    private int pageSize = 4;
    private static String appId = "YOUR_APP_ID";
    private static String clientSys = "ANDROID";
    /**
     * Page index sent with each request; it starts at 0 and is reset to 0 in onDestroy.
     */
    int page = 0;
    /**
     * Raw-typed list that mixes record entries and user entries in display order.
     */
    ArrayList items = new ArrayList<>();
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lucky_user_history);
        loadHistory();
        listView = (PullToRefreshListView) findViewById(R.id.user_lv);
        background = findViewById(R.id.background);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new HistoryBackClickListener(this));

        items = new ArrayList<>();
        int size = records.size();
        int userCount = 0;
        // Each record is followed by all of its users, so two records holding 3 and 2 users give 7
        // entries, and userCount ends at 5.
        for(int j=0;j<size;j++){
            userCount+=records.get(j).getUserList().size();
            items.add(records.get(j));
            items.addAll(records.get(j).getUserList());
        }
        adapter = new LuckyUserHistoryAdapter(this,null,0);
        listView.setAdapter(adapter);
        // Only a pull at the bottom of the list fires the refresh listener, which suits loading
        // further pages.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new HistoryRefreshListener(this));


    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadGifts() {

    }

    public void loadHistory(){
        // LinkedHashMap keeps insertion order, so buildSignedUrl receives the parameters in the
        // order they are put; the same map is also posted as the request body.
        Map<String ,String > params = new LinkedHashMap<>();
        params.put("page",""+page);
        params.put("pagesize",""+pageSize);
        params.put("token", UserSession.getInstance().getToken());
        Map<String ,String > baseParams = new LinkedHashMap<>();
        baseParams.put("aid",appId);
        baseParams.put("client_sys",clientSys);
        baseParams.put("time",String.valueOf(0L));

        // The signed query is built from both parameter maps and appended to the API base address.
        String signedParam = LiveHttpApi.buildSignedUrl("getLotteryHistory?", baseParams, params);
        String url = "https://capi.livecdn.example/api/applivecompanion/" + signedParam;
        // the token is left out of the log
        Logger.debug("ddd", "page=" + page + ", pagesize=" + pageSize);

        OkHttpUtils.getInstance();
        // The tag is the name that onDestroy uses to cancel this call.
        OkHttpUtils.post().tag("getLotteryHistory")
                .url(url)
                .params(params)
                .build()
                .execute(new HistoryLotteryCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under the tag set in loadHistory.
        OkHttpUtils.getInstance().cancelTag("getLotteryHistory");
        page=0;
    }
}
