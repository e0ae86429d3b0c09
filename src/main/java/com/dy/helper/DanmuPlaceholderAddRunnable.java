/*
 * Appends a prebuilt styled text line, with a null bean beside it, to the danmu list and refreshes
 * the adapter. Unlike the text-adding runnables, it leaves the list's visibility as it is.
 */
package com.dy.helper;

import android.text.SpannableStringBuilder;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

class DanmuPlaceholderAddRunnable implements Runnable {

    final DanmuHelperActivity owner;
    final SpannableStringBuilder text;

    DanmuPlaceholderAddRunnable(DanmuHelperActivity danmuhelperactivity, SpannableStringBuilder spannablestringbuilder) {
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
        // The null bean keeps both lists the same length and makes DanmuItemClickListener ignore
        // taps on this row.
        owner.danmuBeans.add(null);
        owner.danmuAdapter.notifyDataSetChanged();
    }
}
