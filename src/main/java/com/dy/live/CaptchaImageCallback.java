/*
 * Delivers a downloaded verification-code image to MobileBindChinaActivity. Both error and success
 * dismiss the activity's progress dialog and clear picCodeLoading.
 */
package com.dy.live;

import android.graphics.Bitmap;

import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

class CaptchaImageCallback extends BitmapCallback {
	final MobileBindChinaActivity activity;

	CaptchaImageCallback(MobileBindChinaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Bitmap parseNetworkResponse(Response response) throws Exception {
		return super.parseNetworkResponse(response);
	}

	@Override
	public void onError(Call arg0, Exception arg1) {
		activity.progressDialog.dismiss();
		activity.picCodeLoading = false;
	}

	@Override
	public void onResponse(Bitmap arg0) {
		activity.progressDialog.dismiss();
		// The bitmap is not checked for null, so a null result empties the image view.
		activity.verificationCodeImage.setImageBitmap(arg0);
		activity.picCodeLoading = false;
	}

}
