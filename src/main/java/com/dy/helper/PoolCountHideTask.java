/*
 * Hides rowSix (8 is View.GONE) and shows the last saved pool_num, or 0 when none is saved, in
 * countTimeText with a fixed suffix.
 */
package com.dy.helper;

class PoolCountHideTask implements Runnable
{

	final PollingTask owner;

	PoolCountHideTask(PollingTask pollingtask)
	{
		super();
		owner = pollingtask;
	}

	@Override
	public void run()
	{
		owner.activity.rowSix.setVisibility(8);
		owner.activity.countTimeText.setText((new StringBuilder()).append(owner.activity.preferences.getString("pool_num", "0")).append("\u4EBA").toString());
	}
}
