/*
 * Acts on the exit dialog: on confirm it releases application resources for the activity, then
 * finishes it. Cancelling or dismissing the dialog does nothing.
 */
package com.dy.live;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil.ActionListener;

class MainExitDialogListener1 implements ActionListener {
	final MainActivity activity;

	MainExitDialogListener1(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(SweetAlertDialog sweetAlertDialog) {
		// Resources are released before finish() is called, while the activity reference is still
		// an active screen.
		SoraApplication.releaseResources(activity);
		activity.finish();
	}

	@Override
	public void onCancel(SweetAlertDialog sweetAlertDialog) {
	}

	@Override
	public void onDismiss() {
	}
}
