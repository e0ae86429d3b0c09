/*
 * Reacts to the result of an avatar upload started by an AvatarEditor, and closes that editor's
 * progress dialog whether the upload succeeds or fails.
 */
package com.dy.live.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;
import com.dy.live.util.ToastUtil;

class AvatarUploadCallback extends HttpCallback {
    AvatarUploadCallback(AvatarEditor callback, Bitmap avatar) {
        this.callback = callback;
        this.avatar = avatar;
    }

    final AvatarEditor callback;
    final Bitmap avatar;
    @Override
    public void onSuccess(Object object, String msg) {
        super.onSuccess(object, msg);
        ToastUtil.show(callback.activity, "上传头像成功");
        callback.progressDialog.dismiss();
        // After success the uploaded bitmap goes both to the editor's callback and to the
        // application instance.
        callback.callback.onAvatarReady(avatar);
        SoraApplication.getInstance().setAvatar(avatar);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // A null or empty server message skips the toast, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(callback.activity, msg);
        }
        callback.progressDialog.dismiss();
    }
}
