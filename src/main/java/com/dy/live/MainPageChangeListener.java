/*
 * Keeps the two tab labels in step with the pager. On each page selection, the selected tab gets
 * the focused background and the other tab the unfocused one.
 */
package com.dy.live;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only page 0 (camera tab focused) and page 1 (screen tab focused) are handled; any other
		// index leaves both backgrounds as they were.
		if (arg0 == 0) {
			// 各个按钮状态更改
			activity.txtCameraSettings.setBackgroundResource(R.drawable.bg_tab_left_isfocus);
			activity.txtScreenSettings.setBackgroundResource(R.drawable.bg_tab_right_notfocus);
		} else if (arg0 == 1) {
			// 各个按钮状态更改
			activity.txtCameraSettings.setBackgroundResource(R.drawable.bg_tab_left_notfocus);
			activity.txtScreenSettings.setBackgroundResource(R.drawable.bg_tab_right_isfocus);
		}

	}

}
