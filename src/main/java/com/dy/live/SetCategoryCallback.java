/*
 * Handles the reply to the request that sets the live category. Success closes the start dialog,
 * starts sharing, marks startPending and saves categoryId as "cate_id". Failure reports "设置分类失败",
 * opens a fresh loading dialog in the activity's loadingDialog field and refetches categories
 * through FetchCategoryListCallback, which dismisses that dialog.
 */
package com.dy.live;

import android.app.ProgressDialog;

import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.util.PrefsHelper;

class SetCategoryCallback extends HttpCallback {

    final StartLiveSettingsActivity activity;

    SetCategoryCallback(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        activity.startDialog.dismiss();
        activity.shareToPlatforms();
        activity.startPending = true;
        PrefsHelper.getInstance().putInt("cate_id", activity.categoryId);
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.showToast("设置分类失败");
        activity.startDialog.dismiss();
        activity.loadingDialog = ProgressDialog.show(activity, null, "正在获取分类。。。", true);
        LiveHttpApi.getInstance().getVerticalCate(new FetchCategoryListCallback(this));
    }
}
