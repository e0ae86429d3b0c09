/*
 * Makes the given layout visible as soon as its animation starts, so the layout is shown while the
 * animation plays; animation end and repeat need no action.
 */
package com.dy.helper;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class ShowOnStartAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	final DanmuHelperActivity owner;
	final LinearLayout layout;

	ShowOnStartAnimationListener(DanmuHelperActivity danmuhelperactivity, LinearLayout linearlayout)
	{
		super();
		owner = danmuhelperactivity;
		layout = linearlayout;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		layout.setVisibility(View.VISIBLE);
	}
}
