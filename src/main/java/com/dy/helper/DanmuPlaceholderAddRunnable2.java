/*
 * Adds a ready-made styled line to danmuTexts with a null entry in danmuBeans, trims both to 300
 * first and refreshes the adapter, without changing whether the list is shown.
 */
package com.dy.helper;

import android.text.SpannableStringBuilder;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

class DanmuPlaceholderAddRunnable2 implements Runnable {

    final DanmuHelperActivity owner;
    final SpannableStringBuilder text;

    DanmuPlaceholderAddRunnable2(DanmuHelperActivity danmuhelperactivity, SpannableStringBuilder spannablestringbuilder) {
        super();
        owner = danmuhelperactivity;
        text = spannablestringbuilder;
    }

    @Override
    public void run() {
        ListUtils.trimToSize(owner.danmuTexts, 300);
        ListUtils.trimToSize(owner.danmuBeans, 300);
        Logger.debug("DanmuHelperActivity", (new StringBuilder()).append("post [addTextView] content:").append(text).toString());
        owner.danmuTexts.add(text);
        // Adding null keeps the texts and beans aligned by index; a tap on this row opens no
        // dialog because the click listener skips null beans.
        owner.danmuBeans.add(null);
        owner.danmuAdapter.notifyDataSetChanged();
    }
}
