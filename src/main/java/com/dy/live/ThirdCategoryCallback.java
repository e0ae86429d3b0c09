/*
 * Handles the reply to the request for ThirdCategoryBean entries under a chosen category, given
 * that category's name and tag id. A non-empty reply is stored in thirdCategories, and
 * CategoryListUpdateTask is posted to the activity's handler. An empty reply either updates the
 * category directly or, when forApply is set, shows the name and returns it as the activity
 * result. Every outcome calls dismissAll.
 */
package com.dy.live;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.ThirdCategoryBean;

import java.util.ArrayList;
import java.util.List;

class ThirdCategoryCallback extends HttpCallback {

    final ChangeLiveCategoryActivity activity;
    final String categoryName;
    final String tagId;

    ThirdCategoryCallback(ChangeLiveCategoryActivity activity, String categoryName, String tagId) {
        this.activity = activity;
        this.categoryName = categoryName;
        this.tagId = tagId;
    }

    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        // Dismissing before parsing means the progress UI closes even if the parsing below throws.
        this.activity.dismissAll();
        // fastjson parses the text into beans, which are copied into a fresh ArrayList before
        // being stored on the activity.
        List parsed = JSONArray.parseArray("" + data, ThirdCategoryBean.class);
        ArrayList list = new ArrayList();
        list.addAll(parsed);
        if (list.size() > 0) {
            this.activity.thirdCategories = list;
            Logger.e("ZC_ChangeLiveCategoryActivity", "thirdCategoryList = " + this.activity.thirdCategories);
            Logger.e("ZC_ChangeLiveCategoryActivity", "dddd0 = " + ((ThirdCategoryBean) this.activity.thirdCategories.get(0)).getName());
            this.activity.handler.post(new CategoryListUpdateTask(this));
        } else if (!this.activity.forApply) {
            this.activity.updateCategory(this.tagId, "0", this.categoryName);
        } else {
            this.activity.txtCurrentCategory.setText(this.categoryName);
            Intent intent = new Intent();
            // The result carries the tag id and name under "apply_tagId" and "apply_tagName"; -1
            // is Activity.RESULT_OK.
            intent.putExtra("apply_tagId", this.tagId);
            intent.putExtra("apply_tagName", this.categoryName);
            this.activity.setResult(-1, intent);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        this.activity.showToast("请求数据失败");
        this.activity.dismissAll();
    }

    @Override
    public void onError(okhttp3.Call call, Exception exception) {
        super.onError(call, exception);
        this.activity.showToast("请求数据出错");
        this.activity.dismissAll();
    }

    @Override
    public void onResponse(String message) {
        super.onResponse(message);
        // dismissAll runs on every outcome and again here, so it must tolerate repeated calls.
        this.activity.dismissAll();
    }
}
