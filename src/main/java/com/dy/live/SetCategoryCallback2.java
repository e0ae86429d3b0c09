/*
 * Handles the server's answer to setting the live category. On success it dismisses the dialogs,
 * starts sharing to the chosen platforms, then saves classifyId under cate_id, which
 * CategoryListCallback2 restores next time. On failure it clears the selection and shows a toast;
 * errors only dismiss.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;
import com.dy.live.util.PrefsHelper;

class SetCategoryCallback2 extends HttpCallback {
    final StartLiveSettingsActivity2 activity;

    SetCategoryCallback2(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        this.activity.dismissAll();
        this.activity.shareToPlatforms();
        // Written only after success, so a failed attempt keeps the earlier saved category.
        PrefsHelper.getInstance().putInt("cate_id", this.activity.classifyId);
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        this.activity.clearSelection();
        this.activity.showToast("设置分类失败");
        this.activity.dismissAll();
    }

    @Override
    public void onError(okhttp3.Call call, Exception reasonCode) {
        super.onError(call, reasonCode);
        this.activity.dismissAll();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        this.activity.dismissAll();
    }
}
