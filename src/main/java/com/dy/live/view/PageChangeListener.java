/*
 * Mirrors pager swipes onto the segment control: when a page is selected, the same index is
 * selected in RankView's control. SegmentClickListener covers the other direction.
 */
package com.dy.live.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(RankView this$) {
        this.owner = this$;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        owner.segmentControl.setSelectedIndex(arg0);
    }
    final RankView owner;
}
