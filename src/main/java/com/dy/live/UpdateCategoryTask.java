/*
 * Sends the live category change request. It carries the tag id, category id and name that
 * UpdateCategoryCallback later writes into the cached room, the label and the result intent.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.LiveHttpApi;

class UpdateCategoryTask implements java.lang.Runnable {
    final ChangeLiveCategoryActivity activity;
    final String categoryId;
    final String categoryName;
    final String tagId;

    /**
     * The constructor takes tagId before categoryId; swapping the arguments sends each value in
     * the other's slot of changeLiveCategory.
     */
    UpdateCategoryTask(ChangeLiveCategoryActivity changeLiveCategoryActivity, String tagId, String categoryId, String categoryName) {
        this.activity = changeLiveCategoryActivity;
        this.tagId = tagId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void run() {
        Logger.e("ZC_ChangeLiveCategoryActivity", "updateLiveCategory tag_id = " + this.tagId + "\nid = " + this.categoryId);
        LiveHttpApi.getInstance().changeLiveCategory(this.tagId, this.categoryId, new UpdateCategoryCallback(this));
    }
}
