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
		Logger.debug("ddd", (new StringBuilder()).append(owner.noticeCount).append("----select").toString());
		// A negative count matches neither branch, so nothing changes and no notice is sent.
		if (owner.noticeCount > 0)
		{
			owner.selectButton.setText((new StringBuilder()).append("\u53D1\u9001\u516C\u544A\uFF08").append(owner.noticeCount).append("\uFF09").toString());
			owner.noticeCount = owner.noticeCount - 1;
			// commit() writes synchronously, so the decremented count is on disk before sendNotice
			// runs.
			owner.prefs.edit().putInt("announce_count", owner.noticeCount).commit();
			owner.clickTime = System.currentTimeMillis();
			if (owner.room != null)
			{
				// This is skipped when room is null, because the event needs room.getId().
				DotManager.trackEvent((new StringBuilder()).append(owner.clickTime).append("").toString(), (new StringBuilder()).append(owner.pageResumeTime).append("").toString(), "btn_sendNoticer", "ac_selectLuckyUser", owner.room.getId(), "");
			}
			owner.sendNotice();
		} else
		if (owner.noticeCount == 0)
		{
			owner.selectButton.setText("\u53D1\u9001\u516C\u544A\uFF080\uFF09");
			// Zero is stored again so announce_count stays in step with the button text.
			owner.prefs.edit().putInt("announce_count", 0).commit();
			return;
		}
	}
}
