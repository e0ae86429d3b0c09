/*
 * Appends one danmu line and its bean to DanmuHelperActivity's parallel lists, shows the list if
 * it is hidden, then refreshes the adapter. Because the bean is stored with the text, tapping the
 * row can open the danmu dialog for that message unless it comes from an admin or VIP.
 */
package com.dy.helper;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.util.ListUtils;

class DanmuTextAddRunnable implements Runnable {

    final DanmuHelperActivity owner;
    final SpannableStringBuilder text;
    final LiveToolDanmuBean bean;

    DanmuTextAddRunnable(DanmuHelperActivity danmuhelperactivity, SpannableStringBuilder spannablestringbuilder,
                         LiveToolDanmuBean livetooldanmubean) {
        super();
        owner = danmuhelperactivity;
        text = spannablestringbuilder;
        bean = livetooldanmubean;
    }

    @Override
    public void run() {
        // Both lists are trimmed with the same cap before the new pair is added, so a position in
        // danmuTexts still finds its bean at the same index in danmuBeans.
        ListUtils.trimToSize(owner.danmuTexts, 300);
        ListUtils.trimToSize(owner.danmuBeans, 300);
        Logger.debug("DanmuHelperActivity", (new StringBuilder()).append("post [addTextView] content:").append(text).toString());
        if (owner.helperDanmuList.getVisibility() != View.VISIBLE) {
            owner.helperDanmuList.setVisibility(View.VISIBLE);
        }
        owner.danmuTexts.add(text);
        owner.danmuBeans.add(bean);
        owner.danmuAdapter.notifyDataSetChanged();
    }
}
