/*
 * Ranking panel with two WeekRankView pages, built with 0 and 1, in a ViewPager under a segment
 * control. SegmentClickListener moves the pager when a segment is tapped, and PageChangeListener
 * selects the segment when a page is selected, so both show the same index. bindData passes one
 * RankListBean to both pages. The close button dismisses the dialog given to the first
 * constructor.
 */
package com.dy.live.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.dy.live.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public class RankView extends RelativeLayout {

    ViewPager pager;
    SegmentControl segmentControl;

    WeekRankView firstList;
    WeekRankView secondList;

    List<View> views;

    private Context context;
    /**
     * Set only by the Dialog constructor; the XML constructors leave it null, which
     * RankCloseListener checks for.
     */
    Dialog dialog;

    public RankView(Context context, Dialog dialog) {
        super(context);
        this.context = context;
        this.dialog = dialog;
        initViews();
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        firstList = new WeekRankView(context, 0);
        secondList = new WeekRankView(context, 1);

        // Inflating with this as root attaches the layout's children to this view, so rootView is
        // this RankView itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_live_rank, this);

        findViewById(R.id.close_rank_button).setOnClickListener(new RankCloseListener(this));

        pager = (ViewPager) rootView.findViewById(R.id.main_vp);
        segmentControl = (SegmentControl) rootView.findViewById(R.id.segment_control);
        segmentControl.setIsCustomPage(true);
        segmentControl.setStrokeColor("#ffffff");
        segmentControl.setOnSegmentControlClickListener(new SegmentClickListener(this));

        // The list order is the page order: index 0 is firstList and index 1 is secondList,
        // matching the segment indices.
        views = new ArrayList<View>();
        views.add(firstList);
        views.add(secondList);

        RankPagerAdapter adapter = new RankPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Serves the two prebuilt pages. Each page view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    class RankPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }

    /**
     * Both pages receive the same bean. notifyDataSetChanged keeps the existing page views,
     * because getItemPosition is not overridden and defaults to POSITION_UNCHANGED; the pages
     * change only through setRankData.
     */
    public void bindData(RankListBean bean) {
        firstList.setRankData(bean);
        secondList.setRankData(bean);
        pager.getAdapter().notifyDataSetChanged();
    }
}
