/*
 * Reloads the category list after a set-category request has failed, reaching the activity through
 * the SetCategoryCallback that started it. Its steps mirror CategoryListCallback: parse into
 * liveCategories, select the saved "cate_id" entry or else the first, and refresh the adapter.
 * categoryId ends as the chosen tag id, or -1 on an empty list or a failed request.
 */
package com.dy.live;

import android.util.Log;

import com.dy.live.api.HttpCallback;
import com.dy.live.util.PrefsHelper;
import com.google.gson.Gson;

class FetchCategoryListCallback extends HttpCallback {
    final SetCategoryCallback outer;

    FetchCategoryListCallback(SetCategoryCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        // This closes the "正在获取分类" dialog that SetCategoryCallback opened before starting this
        // request.
        outer.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        outer.activity.liveCategories = gson.fromJson(data.toString(), new FetchCategoryListTypeToken(this).getType());
        if (outer.activity.liveCategories != null && outer.activity.liveCategories.size() > 0) {
            // Select the saved category, or the first one when none was saved
            int cate_id = PrefsHelper.getInstance().getInt("cate_id");
            // -1 stands for no saved choice, so the first entry is taken.
            if (cate_id == -1) {
                outer.activity.liveCategories.get(0).setSelected(true);
                outer.activity.categoryId = outer.activity.liveCategories.get(0).getTagId();
            } else {
                // If the saved id is not in the new list, the first category is selected instead.
                boolean found = false;
                // With a saved id of 12 and tag ids [4, 12], index 1 is selected; a saved id
                // missing from the new list leaves found false.
                for (int x = 0; x < outer.activity.liveCategories.size(); x++) {
                    if (cate_id == outer.activity.liveCategories.get(x).getTagId()) {
                        outer.activity.liveCategories.get(x).setSelected(true);
                        outer.activity.categoryId = cate_id;
                        found = true;
                        Log.i("ddd", " " + outer.activity.categoryId + " " + x);
                    }

                }
                if (!found) {
                    outer.activity.liveCategories.get(0).setSelected(true);
                    outer.activity.categoryId = outer.activity.liveCategories.get(0).getTagId();
                }
            }
            Log.i("ddd", " " + outer.activity.categoryId);
            outer.activity.categoryAdapter.setData(outer.activity.liveCategories);
            outer.activity.categoryAdapter.notifyDataSetChanged();
        } else {
            outer.activity.categoryId = -1;
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        outer.activity.categoryId = -1;
        outer.activity.loadingDialog.dismiss();
    }
}
