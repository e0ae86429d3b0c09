/*
 * Opens the danmu dialog for a tapped row of the screen recorder's danmu list. It does nothing
 * when the bean is null or when isSelfDanmu or isAdminDanmu returns true. The row position indexes
 * danmuBeans directly.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class ScreenDanmuItemClickListener implements AdapterView.OnItemClickListener {
    final RecorderScreenActivity activity;

    ScreenDanmuItemClickListener(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LiveToolDanmuBean bean = (LiveToolDanmuBean) this.activity.danmuBeans.get(position);
        if (bean != null && !this.activity.isSelfDanmu(bean) && !this.activity.isAdminDanmu(bean)) {
            this.activity.showDanmuDialog(0, bean, position);
        }
    }
}
