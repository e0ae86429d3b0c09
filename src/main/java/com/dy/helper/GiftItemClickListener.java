/*
 * Opens the danmu dialog in mode 1 for a tapped row of the gift list, looking the bean up by
 * position in giftBeans.
 */
package com.dy.helper;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class GiftItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final DanmuHelperActivity owner;

	GiftItemClickListener(DanmuHelperActivity danmuhelperactivity)
	{
		super();
		owner = danmuhelperactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		LiveToolDanmuBean livetooldanmubean = (LiveToolDanmuBean)owner.giftBeans.get(i);
		if (livetooldanmubean != null && !owner.isAdminDanmu(livetooldanmubean) && !owner.isVipDanmu(livetooldanmubean))
		{
			// Mode 1 tells showDanmuDialog the entry came from giftBeans, and i is its index
			// there.
			owner.showDanmuDialog(1, livetooldanmubean, i);
		}
	}
}
