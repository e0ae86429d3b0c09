/*
 * Adds one gift bean to giftBeans after trimming that list to 300, shows the gift list if it is
 * hidden and refreshes giftAdapter; the gift list keeps beans only, with no parallel text list.
 */
package com.dy.helper;

import android.view.View;

import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

class GiftAddRunnable implements Runnable {

    final DanmuHelperActivity owner;
    final LiveToolDanmuBean bean;

    GiftAddRunnable(DanmuHelperActivity danmuhelperactivity, LiveToolDanmuBean livetooldanmubean) {
        super();
        owner = danmuhelperactivity;
        bean = livetooldanmubean;
    }

    @Override
    public void run() {
        ListUtils.trimToSize(owner.giftBeans, 300);
        owner.giftBeans.add(bean);
        if (owner.helperGiftList.getVisibility() != View.VISIBLE) {
            owner.helperGiftList.setVisibility(View.VISIBLE);
        }
        owner.giftAdapter.notifyDataSetChanged();
    }
}
