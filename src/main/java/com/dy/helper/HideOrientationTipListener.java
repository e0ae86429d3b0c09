/*
 * Hides the orientation tip layout when its view is clicked.
 */
package com.dy.helper;

import android.view.View;

class HideOrientationTipListener
	implements android.view.View.OnClickListener
{

	final DanmuHelperActivity owner;

	HideOrientationTipListener(DanmuHelperActivity danmuhelperactivity)
	{
		super();
		owner = danmuhelperactivity;
	}

	@Override
	public void onClick(View view)
	{
		owner.orientationTipLayout.setVisibility(View.GONE);
	}
}
