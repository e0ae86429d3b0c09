/*
 * Reads the nickname typed in the activity's text field and sends the account-creation request
 * with the activity's presenter. The progress dialog it was given is dismissed once that call
 * returns.
 */
package com.dy.live;

import android.app.ProgressDialog;

import com.dy.live.api.LiveHttpApi;

class NewThirdUserSubmitTask implements Runnable {
	final NewThirdUserActivity activity;
	final ProgressDialog dialog;

	NewThirdUserSubmitTask(NewThirdUserActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String nickName = activity.userTxt.getText().toString();
		LiveHttpApi.getInstance().createOauth(activity, nickName, activity.createPresenter());
		dialog.dismiss();
	}
}
