/*
 * Opens the danmu dialog in mode 2 for a tapped row, looking the bean up by position in
 * giftFloatBeans.
 */
package com.dy.helper;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class MsgItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final DanmuHelperActivity owner;

	MsgItemClickListener(DanmuHelperActivity danmuhelperactivity)
	{
		super();
		owner = danmuhelperactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		LiveToolDanmuBean livetooldanmubean = (LiveToolDanmuBean)owner.giftFloatBeans.get(i);
		if (livetooldanmubean != null && !owner.isAdminDanmu(livetooldanmubean) && !owner.isVipDanmu(livetooldanmubean))
		{
			// Mode 2 tells showDanmuDialog the entry came from giftFloatBeans, and i is its index
			// there.
			owner.showDanmuDialog(2, livetooldanmubean, i);
		}
	}
}
