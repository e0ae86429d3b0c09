package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.GameTag;

class CategoryItemClickListener4 implements AdapterView.OnItemClickListener {
    final StartLiveSettingsActivity2 activity;

    CategoryItemClickListener4(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    /**
     * Clearing every tag before marking the clicked one keeps exactly one selected. The choice is
     * saved to cate_id (the key CategoryListCallback2 restores from) only once the server accepts
     * it (SetCategoryCallback2). With a null or empty list the click is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.classifyList != null && this.activity.classifyList.size() > 0) {
            for (int i = 0; i < this.activity.classifyList.size(); i++) {
                ((GameTag) this.activity.classifyList.get(i)).setSelected(false);
            }
            ((GameTag) this.activity.classifyList.get(position)).setSelected(true);
            this.activity.classifyAdapter.notifyDataSetChanged();
            this.activity.classifyId = ((GameTag) this.activity.classifyList.get(position)).getTagId();
        }
    }
}
