/*
 * Keeps the two rank tabs of TuHaoRankDialogFragment in step with the ViewPager: when a page is
 * selected, the matching tab gets focus and the selected state, and the other tab loses it.
 */
package com.dy.live.fragment;

import android.support.v4.view.ViewPager;

class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    final TuHaoRankDialogFragment fragment;

    RankPageChangeListener(TuHaoRankDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to tabWeekRank and page 1 to tanTotalRank; any other position changes
        // nothing.
        if (position == 0) {
            fragment.tabWeekRank.requestFocus();
            fragment.tabWeekRank.setSelected(true);
            fragment.tanTotalRank.setSelected(false);
            return;
        } else if (position == 1) {
            fragment.tanTotalRank.requestFocus();
            fragment.tanTotalRank.setSelected(true);
            fragment.tabWeekRank.setSelected(false);
            return;
        }

    }
}
