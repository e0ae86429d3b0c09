/*
 * Pushes rank data into the portrait activity's UI when run. The bean always goes to
 * rankDialogView. The avatar adapter is refilled from the activity's rankDayList, not from the
 * bean, and only when that list is non-null.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.RankListBean;

class PortraitVipRankRunnable implements Runnable {
    final RecorderCameraActivity_portrait activity;
    final RankListBean bean;

    PortraitVipRankRunnable(RecorderCameraActivity_portrait activity, RankListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.rankDialogView.bindData(bean);
        if (activity.rankDayList != null) {
            activity.avatarAdapter.setItems(activity.rankDayList);
            Logger.e("ZC_RecorderCamera_P", "mVipRankBeansList = " + String.valueOf(activity.rankDayList));
            activity.avatarAdapter.notifyDataSetChanged();
        }
    }
}
