/*
 * Shows the loaded avatar in MainActivity's avatar view and keeps the bitmap on the application
 * instance. A null result falls back to the default round avatar drawable. Start, failure and
 * cancel events are ignored, so a failed load leaves the view as it was.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.view.View;

import com.dy.live.base.SoraApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MainAvatarLoadListener implements ImageLoadingListener {
	final MainActivity activity;

	MainAvatarLoadListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			activity.imgAvatar.setImageResource(R.drawable.image_avatar_round);
		else {
			activity.imgAvatar.setImageBitmap(loadedImage);
			SoraApplication.getInstance().setAvatar(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
