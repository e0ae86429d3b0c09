/*
 * Follows an image-loader request for one gift icon on behalf of a DanmuActivity. A loaded bitmap
 * is stored in the activity's iconBitmaps under iconKey. A failed load or a null bitmap shows the
 * gift_icon_error string as a toast.
 */
package com.dy.live.base;

import android.graphics.Bitmap;
import android.view.View;

import com.dy.live.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftIconLoadListener implements ImageLoadingListener {
    final int iconKey;
    /**
     * Held but not read by any callback here.
     */
    final String iconUrl;
    final DanmuActivity activity;

    GiftIconLoadListener(DanmuActivity activity, int iconKey, String iconUrl) {
        this.activity = activity;
        this.iconKey = iconKey;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.showToast(this.activity.getResources().getString(R.string.gift_icon_error));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // A completed load can still deliver null, which is reported the same way as a failure.
        if (loadedBitmap != null) {
            this.activity.iconBitmaps.put(this.iconKey, loadedBitmap);
        } else {
            this.activity.showToast(this.activity.getResources().getString(R.string.gift_icon_error));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
