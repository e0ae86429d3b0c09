/*
 * Shows a rank panel that displays a list of RankBean entries or an empty placeholder. setRankData
 * picks the list by rankType, with 0 for getRankBean and 1 for getRankAllBean, then switches
 * visibility between the list and the empty layout. The first non-empty list becomes the adapter's
 * backing list. Later lists are copied into that same list object, so the single adapter only
 * needs to be notified.
 */
package com.dy.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.dy.live.R;
import com.dy.live.adapter.RankListAdapter;

import java.util.List;

public class WeekRankView extends RelativeLayout {
    private static final String TAG = "WeekRankView";
    ListView listView;
    LinearLayout emptyLayout;
    private Context context;
    private RankListAdapter adapter;
    private List<RankBean> rankList;
    /**
     * Stays -1 when the view is built from XML attributes; setRankData then finds no list and
     * shows the empty layout.
     */
    private int rankType = -1;

    public WeekRankView(Context context, int rankType) {
        super(context);
        this.context = context;
        this.rankType = rankType;
        initViews();
    }

    public WeekRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WeekRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_live_week_rank, this);
        listView = (ListView) findViewById(R.id.rank_list);
        emptyLayout = (LinearLayout) findViewById(R.id.rank_empty_layout);
        initListeners();
    }

    public void setRankData(RankListBean rankListBean) {
        Logger.log(TAG, "rankListBean:" + rankListBean);
        if (rankListBean == null) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            List<RankBean> rankBeenList = null;
            // Any rankType other than 0 or 1 leaves the list null, which leads to the empty state
            // below.
            if (rankType == 0) {
                rankBeenList = rankListBean.getRankBean();
            } else if (rankType == 1) {
                rankBeenList = rankListBean.getRankAllBean();
            }
            if (rankBeenList == null || rankBeenList.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter is created only once and holds the first list by reference.
            if (adapter == null) {
                rankList = rankBeenList;
                adapter = new RankListAdapter(rankList, context);
                adapter.setShowAvatar(true);
                listView.setAdapter(adapter);
            } else {
                // When the same list object comes back it is already the adapter's data; clearing
                // it first would empty the source before copying, so it is only notified.
                if (rankList != rankBeenList) {
                    rankList.clear();
                    rankList.addAll(rankBeenList);
                }
                adapter.notifyDataSetChanged();
            }

            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
