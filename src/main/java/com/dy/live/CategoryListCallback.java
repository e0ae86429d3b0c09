/*
 * Receives the category list from the server, parses it into the activity's liveCategories,
 * selects one entry and hands the list to the activity's adapter. The saved "cate_id" preference,
 * written when the user taps a category, decides which entry is chosen. The activity's categoryId
 * ends as the chosen tag id, or -1 when the list is empty or the request fails.
 */
package com.dy.live;

import android.util.Log;

import com.dy.live.api.HttpCallback;
import com.dy.live.util.PrefsHelper;
import com.google.gson.Gson;

class CategoryListCallback extends HttpCallback {

    final StartLiveSettingsActivity activity;

    CategoryListCallback(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        // The TypeToken subclass supplies the generic List<GameTag> type that Gson needs, which a
        // plain class literal cannot carry.
        activity.liveCategories = gson.fromJson(data.toString(), new CategoryListTypeToken(this).getType());
        if (activity.liveCategories != null && activity.liveCategories.size() > 0) {
            // Select the saved category, or the first one when none was saved
            int cate_id = PrefsHelper.getInstance().getInt("cate_id");
            // A stored value of -1 is treated as no saved choice, so the first entry wins.
            if (cate_id == -1) {
                activity.liveCategories.get(0).setSelected(true);
                activity.categoryId = activity.liveCategories.get(0).getTagId();
            } else {
                // If the saved id is not in the list, the first category is selected instead.
                boolean found = false;
                // For a saved id of 5 and tag ids [3, 5, 7], the entry at index 1 is selected and
                // categoryId becomes 5; a saved 9 matches nothing and falls through to the first
                // entry below.
                for (int x = 0; x < activity.liveCategories.size(); x++) {
                    if (cate_id == activity.liveCategories.get(x).getTagId()) {
                        activity.liveCategories.get(x).setSelected(true);
                        activity.categoryId = cate_id;
                        found = true;
                        Log.i("ddd", " " + activity.categoryId + " " + x);
                    }

                }
                if (!found) {
                    activity.liveCategories.get(0).setSelected(true);
                    activity.categoryId = activity.liveCategories.get(0).getTagId();
                }
            }
            Log.i("ddd", " " + activity.categoryId);
            activity.categoryAdapter.setData(activity.liveCategories);
            activity.categoryAdapter.notifyDataSetChanged();
        } else {
            activity.categoryId = -1;
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.categoryId = -1;
        activity.loadingDialog.dismiss();
    }
}
