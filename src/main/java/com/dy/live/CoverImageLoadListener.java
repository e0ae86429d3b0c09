/*
 * Reacts to the cover image finishing loading. A decoded bitmap is shown in the cover view, with
 * the edit button revealed and the placeholder text hidden; a null bitmap brings the placeholder
 * back and removes the edit button. Start, failure and cancellation events change nothing.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadListener implements ImageLoadingListener {

    final StartLiveSettingsActivity activity;

    CoverImageLoadListener(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            Log.i("ddd", "ddd---  " + bitmap.toString());
            activity.cover.setImageBitmap(bitmap);
            // 0 is the value of View.VISIBLE; the text is made INVISIBLE rather than GONE, so it
            // keeps its layout space.
            activity.btnEditCover.setVisibility(0);
            activity.txtLiveCover.setVisibility(View.INVISIBLE);
        } else {
            activity.btnEditCover.setVisibility(View.GONE);
            activity.txtLiveCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
