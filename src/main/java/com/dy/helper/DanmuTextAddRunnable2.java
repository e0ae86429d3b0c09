/*
 * Appends a styled text line with no bean to the danmu list, showing the list first if it is
 * hidden, and refreshes the adapter; the row is for display only and ignores taps.
 */
package com.dy.helper;

import android.text.SpannableStringBuilder;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

class DanmuTextAddRunnable2
	implements Runnable
{

	final DanmuHelperActivity owner;
	final SpannableStringBuilder text;

	DanmuTextAddRunnable2(DanmuHelperActivity danmuhelperactivity, SpannableStringBuilder spannablestringbuilder)
	{
		super();
		owner = danmuhelperactivity;
		text = spannablestringbuilder;
	}

	@Override
	public void run()
	{
		ListUtils.trimToSize(owner.danmuTexts, 300);
		ListUtils.trimToSize(owner.danmuBeans, 300);
		// 0 is View.VISIBLE, so the list is shown before its new row is added.
		if (owner.helperDanmuList.getVisibility() != 0)
		{
			owner.helperDanmuList.setVisibility(0);
		}
		Logger.debug("DanmuHelperActivity", (new StringBuilder()).append("post [addTextView] content:").append(text).toString());
		owner.danmuTexts.add(text);
		// Null keeps danmuBeans aligned with danmuTexts and marks the row as having no message to
		// act on.
		owner.danmuBeans.add(null);
		owner.danmuAdapter.notifyDataSetChanged();
	}
}
