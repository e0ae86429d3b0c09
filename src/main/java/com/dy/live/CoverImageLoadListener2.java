/*
 * Reacts to the cover image loader finishing. A loaded bitmap is shown in the cover view with the
 * edit button visible; a null bitmap hides the edit button and shows the placeholder text instead.
 * Started, failed and cancelled loads are ignored, so the views keep their current state.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.view.View;

import com.evmeto.lib.util.log.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadListener2 implements ImageLoadingListener {
    final StartLiveSettingsActivity2 activity;

    CoverImageLoadListener2(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            Logger.debug("ZC_StartLiveSettingsActivity2", "cover bitmap = " + loadedImage.toString());
            this.activity.cover.setImageBitmap(loadedImage);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the text but keeps its layout
            // space.
            this.activity.btnEditCover.setVisibility(0);
            this.activity.txtLiveCover.setVisibility(4);
            return;
        }
        // 8 is View.GONE, which also removes the button from the layout.
        this.activity.btnEditCover.setVisibility(8);
        this.activity.txtLiveCover.setVisibility(0);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
