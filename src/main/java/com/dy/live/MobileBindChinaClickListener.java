/*
 * Passes clicks on the view it is attached to into MobileBindChinaActivity.bindMobile, along with
 * the clicked view.
 */
package com.dy.live;

import android.view.View;

class MobileBindChinaClickListener implements View.OnClickListener {
	final MobileBindChinaActivity activity;

	MobileBindChinaClickListener(MobileBindChinaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindMobile(v);
	}
}
