/*
 * Drives the activity's resend button while the countdown runs. Every tick sets the dialing label,
 * and when time runs out the button is enabled again with the redial label.
 */
package com.dy.live;

import android.os.CountDownTimer;

class MobileBindCountDownTimer extends CountDownTimer {
	final MobileBindChinaActivity activity;

	MobileBindCountDownTimer(MobileBindChinaActivity activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setText("拨号中...");
	}

	@Override
	public void onFinish() {
		// The timer only enables the button here; it never disables it, so disabling must happen
		// before the countdown starts.
		activity.resendButton.setEnabled(true);
		activity.resendButton.setText("重新拨打");

	}
}
