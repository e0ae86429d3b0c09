/*
 * Clears unreadCount and hides the msgLeft indicator whenever the danmu list is at its bottom,
 * checked on every scroll callback and on every scroll state change.
 */
package com.dy.helper;

import android.view.View;
import android.widget.AbsListView;

class DanmuListScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	final DanmuHelperActivity owner;

	DanmuListScrollListener(DanmuHelperActivity danmuhelperactivity)
	{
		super();
		owner = danmuhelperactivity;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		if (owner.isScrolledToBottom(owner.helperDanmuList))
		{
			owner.unreadCount = 0;
			owner.msgLeft.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// The same reset as in onScroll, so the indicator is also cleared when scrolling stops at
		// the bottom.
		if (owner.isScrolledToBottom(owner.helperDanmuList))
		{
			owner.unreadCount = 0;
			owner.msgLeft.setVisibility(View.GONE);
		}
	}
}
