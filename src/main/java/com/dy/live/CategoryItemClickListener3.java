/*
 * Handles a tap on the live-category list: it marks the tapped category as the only selected one,
 * refreshes the adapter, and records that category's tag id on the activity and in preferences
 * under "cate_id", where the category-list callbacks read it back.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.util.PrefsHelper;

class CategoryItemClickListener3 implements AdapterView.OnItemClickListener {

    final StartLiveSettingsActivity activity;

    CategoryItemClickListener3(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.liveCategories != null && activity.liveCategories.size() > 0) {
            // Every flag is cleared first, so only the tapped entry stays selected.
            for (int x = 0; x < activity.liveCategories.size(); x++) {
                activity.liveCategories.get(x).setSelected(false);
            }
            activity.liveCategories.get(position).setSelected(true);
            activity.categoryAdapter.notifyDataSetChanged();
            activity.categoryId = activity.liveCategories.get(position).getTagId();
            PrefsHelper.getInstance().putInt("cate_id", activity.categoryId);
        }
    }
}
