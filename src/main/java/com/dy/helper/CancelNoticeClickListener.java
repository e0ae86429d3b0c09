/*
 * Answers a dialog button press with no action at all, so pressing it sends no request, shows no
 * toast and changes nothing in SelectLuckyUserActivity.
 */
package com.dy.helper;

import android.content.DialogInterface;

class CancelNoticeClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final SelectLuckyUserActivity owner;

	CancelNoticeClickListener(SelectLuckyUserActivity selectluckyuseractivity)
	{
		super();
		owner = selectluckyuseractivity;
	}

	/**
	 * Leaves announceCount and announce_count untouched; only SendNoticeClickListener changes them.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
