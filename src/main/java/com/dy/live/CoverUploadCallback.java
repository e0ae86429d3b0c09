/*
 * Updates the settings screen after a cover upload. Success shows the locally held bigCoverBitmap
 * as the cover, reveals the edit button, and sets status 0 with the label "审核中" (under review),
 * the same pairing LiveStatusCallback uses for status 0. Failure sets status -2 and restores the
 * placeholder.
 */
package com.dy.live;

import android.text.TextUtils;
import android.view.View;

import com.dy.live.api.HttpCallback;
import com.dy.live.util.ToastUtil;

class CoverUploadCallback extends HttpCallback {

    final StartLiveSettingsActivity activity;

    CoverUploadCallback(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        ToastUtil.show(activity, "上传头像成功");
        activity.btnEditCover.setVisibility(View.VISIBLE);
        activity.txtLiveCover.setVisibility(View.INVISIBLE);
        activity.cover.setImageBitmap(activity.bigCoverBitmap);
        activity.uploadDialog.dismiss();
        activity.check_pic.setText("审核中");
        activity.coverStatus = 0;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.coverStatus = -2;
        // The server message is shown only when it has text.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(activity, message);
        }
        activity.btnEditCover.setVisibility(View.GONE);
        activity.txtLiveCover.setVisibility(View.VISIBLE);
        activity.uploadDialog.dismiss();
        activity.check_pic.setText("上传失败");
    }
}
