/*
 * Receives the finished bitmap from the avatar editor and shows it straight away in the user
 * center's avatar image view; it logs the event but sends nothing to the server.
 */
package com.dy.live;

import android.graphics.Bitmap;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.view.AvatarEditor;

class AvatarPhotoUpdateListener implements AvatarEditor.AvatarCallback {
    final UserCenterActivity activity;

    AvatarPhotoUpdateListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onAvatarReady(Bitmap bitmap) {
        Logger.e("ZC_UserCenterActivity", "onUpdatePhotoSuccess");
        this.activity.avatarImage.setImageBitmap(bitmap);
    }
}
