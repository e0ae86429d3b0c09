/*
 * Opens the danmu dialog in mode 0 for a tapped row of the danmu list, finding the row's bean by
 * position in danmuBeans.
 */
package com.dy.helper;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.LiveToolDanmuBean;

class DanmuItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final DanmuHelperActivity owner;

	DanmuItemClickListener(DanmuHelperActivity danmuhelperactivity)
	{
		super();
		owner = danmuhelperactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		LiveToolDanmuBean livetooldanmubean = (LiveToolDanmuBean)owner.danmuBeans.get(i);
		// Null beans mark status rows such as the connecting notice; admin and VIP messages also
		// get no dialog.
		if (livetooldanmubean != null && !owner.isAdminDanmu(livetooldanmubean) && !owner.isVipDanmu(livetooldanmubean))
		{
			owner.showDanmuDialog(0, livetooldanmubean, i);
		}
	}
}
