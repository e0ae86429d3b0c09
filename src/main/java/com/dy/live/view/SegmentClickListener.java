/*
 * Tap handler for RankView's segment control. It moves the pager to the tapped index, which then
 * fires PageChangeListener and reselects the same segment.
 */
package com.dy.live.view;

import com.sevenheaven.segmentcontrol.SegmentControl;

class SegmentClickListener implements SegmentControl.OnSegmentControlClickListener {

    SegmentClickListener(RankView this$) {
        this.owner = this$;
    }

    @Override
    public void onSegmentControlClick(int index) {
        owner.pager.setCurrentItem(index);
    }
    final RankView owner;
}
