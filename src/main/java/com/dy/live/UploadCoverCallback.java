/*
 * Updates the start-live screen after a cover upload. On success it shows bigCoverBitmap with the
 * edit button, marks the status label as under review and sets coverStatus to 0, the value
 * CoverCheckCallback also uses for review. On failure it sets coverStatus to -2, hides the edit
 * button and shows the placeholder text. Both paths dismiss the progress dialog.
 */
package com.dy.live;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.dy.live.api.HttpCallback;
import com.dy.live.util.ToastUtil;

class UploadCoverCallback extends HttpCallback {
    final StartLiveSettingsActivity2 activity;
    final ProgressDialog dialog;

    UploadCoverCallback(StartLiveSettingsActivity2 startLiveSettingsActivity2, ProgressDialog progressDialog) {
        this.activity = startLiveSettingsActivity2;
        this.dialog = progressDialog;
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        ToastUtil.showToast(this.activity, "上传头像成功");
        this.activity.btnEditCover.setVisibility(0);
        this.activity.txtLiveCover.setVisibility(4);
        this.activity.cover.setImageBitmap(this.activity.bigCoverBitmap);
        this.dialog.dismiss();
        this.activity.check_pic.setText("审核中");
        this.activity.coverStatus = 0;
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        this.activity.coverStatus = -2;
        // The server message is shown only when it is non-empty.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(this.activity, errorMsg);
        }
        this.activity.btnEditCover.setVisibility(8);
        this.activity.txtLiveCover.setVisibility(0);
        this.dialog.dismiss();
        this.activity.check_pic.setText("上传失败");
    }
}
