/*
 * Confirms sending a notice from the dialog. While announceCount is positive it shows the current
 * count on selectButton, decrements it, saves the new value under announce_count, logs a tracking
 * event when a room is set and calls sendNotice.
 */
package com.dy.helper;

import android.content.DialogInterface;

import com.dy.dot.DotManager;
import com.evmeto.lib.util.log.Logger;

class SendNoticeClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final SelectLuckyUserActivity owner;

	SendNoticeClickListener(SelectLuckyUserActivity selectluckyuseractivity)
	{
		super();
		owner = selectluckyuseractivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		Logger.debug("ddd", (new StringBuilder()).append(owner.announceCount).append("----select").toString());
		if (owner.announceCount > 0)
		{
			// The label shows the count before the decrement: for example, count 3 shows 3 on the
			// button, then 2 is stored.
			owner.selectButton.setText((new StringBuilder()).append("\u53D1\u9001\u516C\u544A\uFF08").append(owner.announceCount).append("\uFF09").toString());
			owner.announceCount = owner.announceCount - 1;
			owner.preferences.edit().putInt("announce_count", owner.announceCount).commit();
			owner.clickTime = System.currentTimeMillis();
			if (owner.room != null)
			{
				// Click and resume times are passed as strings, with the room id identifying the
				// room.
				DotManager.trackEvent((new StringBuilder()).append(owner.clickTime).append("").toString(), (new StringBuilder()).append(owner.resumeTime).append("").toString(), "btn_sendNoticer", "ac_selectLuckyUser", owner.room.getId(), "");
			}
			owner.sendNotice();
		} else
		if (owner.announceCount == 0)
		{
			owner.selectButton.setText("\u53D1\u9001\u516C\u544A\uFF080\uFF09");
			owner.preferences.edit().putInt("announce_count", 0).commit();
			return;
		}
	}
}
