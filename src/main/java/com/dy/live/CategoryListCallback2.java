/*
 * Handles the category list response for the start-live settings screen. It parses the JSON into
 * GameTag objects and restores the category saved under cate_id if the list still holds it;
 * otherwise it selects the first entry. The result is left in the activity's classifyId and
 * adapter. classifyId becomes -1 when the list is empty or the request fails, and every outcome
 * dismisses the activity's dialogs.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.GameTag;
import com.dy.live.util.PrefsHelper;
import com.google.gson.Gson;

import java.util.List;

class CategoryListCallback2 extends HttpCallback {
    final StartLiveSettingsActivity2 activity;

    CategoryListCallback2(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        this.activity.dismissAll();
        // The TypeToken subclass carries List<GameTag>, so Gson builds GameTag elements.
        this.activity.classifyList = (List) new Gson().fromJson(obj.toString(), new CategoryListTypeToken2(this).getType());
        // With a null or empty list, classifyId is -1 and the adapter keeps its old items.
        if (this.activity.classifyList == null || this.activity.classifyList.size() <= 0) {
            this.activity.classifyId = -1;
        } else {
            Object savedSelection;
            // Example: saved id 5 with tag ids [3, 5, 7] selects index 1 and sets classifyId to 5.
            // Saved id 9 matches nothing, so index 0 is selected and classifyId becomes 3.
            if (selectCategory(PrefsHelper.getInstance().getInt("cate_id"))) {
                savedSelection = 1;
            } else {
                savedSelection = null;
            }
            // Fall back to the first category when the saved one is not in the list
            if (savedSelection == null) {
                ((GameTag) this.activity.classifyList.get(0)).setSelected(true);
                this.activity.classifyId = ((GameTag) this.activity.classifyList.get(0)).getTagId();
            }
            this.activity.classifyAdapter.setItems(this.activity.classifyList);
            this.activity.classifyAdapter.notifyDataSetChanged();
        }
        Logger.e("ZC_StartLiveSettingsActivity2", "request success ,choose cateID = " + this.activity.classifyId);
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        // onError leaves classifyId alone; only this failure path resets it.
        this.activity.classifyId = -1;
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

    /**
     * Because of the break, only the first tag whose id equals newId is marked, even with
     * duplicates. Returns whether any tag matched, and does not touch the other tags' selected
     * flags.
     */
    private boolean selectCategory(int newId) {
        boolean selected = false;
        for (int i = 0; i < this.activity.classifyList.size(); i++) {
            if (newId == ((GameTag) this.activity.classifyList.get(i)).getTagId()) {
                ((GameTag) this.activity.classifyList.get(i)).setSelected(true);
                this.activity.classifyId = newId;
                Logger.debug("ZC_StartLiveSettingsActivity2", " " + this.activity.classifyId + " " + i);
                selected = true;
                break;
            }
        }
        return selected;
    }
}
