/*
 * Puts a downloaded captcha image into MobileBindForeignActivity's captcha image view, and clears
 * the activity's captchaLoading flag on every outcome, including network errors.
 */
package com.dy.live;

import android.graphics.Bitmap;

import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

class CaptchaForeignCallback extends  BitmapCallback
	{
		final MobileBindForeignActivity activity;

		CaptchaForeignCallback(MobileBindForeignActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public Bitmap parseNetworkResponse(Response response) throws Exception
		{
			return super.parseNetworkResponse(response);
		}

		@Override
		public void onError(Call arg0, Exception arg1)
		{
			activity.captchaLoading = false;
		}

		@Override
		public void onResponse(Bitmap arg0)
		{
			// A null bitmap counts as a failed download: the flag is still cleared, but a toast is
			// shown instead of touching the image view.
			if (arg0 != null)
			{
				activity.captchaLoading = false;
				activity.captchaImage.setImageBitmap(arg0);
			}
			else
			{
				activity.captchaLoading = false;
				activity.showToast("验证码获取失败");
			}
		}
	}
