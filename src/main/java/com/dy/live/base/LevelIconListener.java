/*
 * Receives the result of loading one level icon and stores a bitmap for that level in the screen's
 * levelBitmaps. A failed load or a null image falls back to the bundled icon at
 * DanmuSpanMaker.levelIcons[level - 1], so level 1 uses index 0. A failure also shows a long
 * toast.
 */
package com.dy.live.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dy.live.util.DanmuSpanMaker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LevelIconListener implements ImageLoadingListener {

	final LevelIconLoader callback;
	final int level;

	LevelIconListener( LevelIconLoader callback, int level ) {

		this.callback = callback;
		this.level = level;
	}

	@Override
	public void onLoadingStarted( String imageUri, View view ) {}

	@Override
	public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
		callback.activity.showLongToast( "获取等级图标失败" );

		Bitmap bitmap = BitmapFactory.decodeResource( callback.activity.getResources(),
				DanmuSpanMaker.levelIcons[level - 1] );
		callback.activity.levelBitmaps.put( level, bitmap );
	}

	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {

		if ( loadedImage != null ) {
			callback.activity.levelBitmaps.put( level, loadedImage );
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource( callback.activity.getResources(),
					DanmuSpanMaker.levelIcons[level - 1] );
			callback.activity.levelBitmaps.put( level, bitmap );
		}
	}

	/**
	 * A cancelled load stores nothing, so that level keeps no entry.
	 */
	@Override
	public void onLoadingCancelled( String imageUri, View view ) {}
}
