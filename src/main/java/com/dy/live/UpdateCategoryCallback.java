package com.dy.live;

import android.content.Intent;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.base.SoraApplication;

class UpdateCategoryCallback extends HttpCallback {
    final UpdateCategoryTask task;

    UpdateCategoryCallback(UpdateCategoryTask updateCategoryTask) {
        this.task = updateCategoryTask;
    }

    /**
     * Puts the chosen name in the cached room (no child name left over from the old category) and
     * the label before reporting back. setResult(-1) is RESULT_OK with tagName and tagID extras;
     * the activity is not finished here.
     */
    @Override
    public void onSuccess(Object obj, String reasonCode) { // 更新分类成功
        super.onSuccess(obj, reasonCode);
        Logger.e("ZC_ChangeLiveCategoryActivity", "updateLiveCategory respose = " + reasonCode);
        SoraApplication.getInstance().getRoom().setGameName(this.task.categoryName);
        SoraApplication.getInstance().getRoom().setChildName("");
        this.task.activity.txtCurrentCategory.setText(this.task.categoryName);
        this.task.activity.showToast("房间信息修改成功，更新会有1~2分钟延迟");
        this.task.activity.dismissAll();
        Intent intent = new Intent();
        intent.putExtra("tagName", this.task.categoryName);
        intent.putExtra("tagID", this.task.tagId);
        this.task.activity.setResult(-1, intent);
    }

    /**
     * The server's reason text is shown as is. Errors only dismiss the loading UI.
     */
    @Override
    public void onFailure(int error, String reason) {
        super.onFailure(error, reason);
        this.task.activity.showToast(reason);
        this.task.activity.dismissAll();
    }

    @Override
    public void onError(okhttp3.Call call, Exception reasonCode) {
        super.onError(call, reasonCode);
        this.task.activity.dismissAll();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        this.task.activity.dismissAll();
    }
}
