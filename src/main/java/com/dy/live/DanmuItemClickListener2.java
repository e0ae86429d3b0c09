/*
 * Opens the danmu options menu for a tapped row, unless the item is an admin danmu or a VIP danmu.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class DanmuItemClickListener2 implements AdapterView.OnItemClickListener {

    final RecorderCameraActivity activity;

    DanmuItemClickListener2(final RecorderCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from giftList, not the danmu list, and is cast to LiveToolDanmuBean. A
        // null item does nothing. showDanmuOptions receives 0 as its first argument, then the bean
        // and the tapped position.
        LiveToolDanmuBean danmuBean = (LiveToolDanmuBean) activity.giftList.get
                (position);
        if (danmuBean != null) {
            if (activity.isAdminDanmu(danmuBean)) {
                return;
            } else if (activity.isVipDanmu(danmuBean)) {
                return;
            } else {
                activity.showDanmuOptions(0, danmuBean, position);
            }
        }
    }
}
