/*
 * Opens the danmu action dialog when a row of the portrait danmu list is tapped. Null beans are
 * skipped, as is any bean for which isSelfDanmu or isAdminDanmu returns true. The row position
 * indexes danmuBeans directly.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class PortraitDanmuItemClickListener implements AdapterView.OnItemClickListener {
    final RecorderCameraActivity_portrait activity;

    PortraitDanmuItemClickListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LiveToolDanmuBean bean = (LiveToolDanmuBean) this.activity.danmuBeans.get(position);
        if (bean != null && !this.activity.isSelfDanmu(bean) && !this.activity.isAdminDanmu(bean)) {
            this.activity.showDanmuActionDialog(0, bean, position);
        }
    }
}
