/*
 * Handles a tap in the second category list. It stores the tapped bean's tag id in
 * selectedFirstId, marks that row as the only checked one, and then asks the activity to load the
 * next level for that tag id and name.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.SecondCateGoryBean;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final ChangeLiveCategoryActivity activity;

    CategoryItemClickListener2(ChangeLiveCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SecondCateGoryBean bean = (SecondCateGoryBean) adapterView.getItemAtPosition(position);
        String tagId = bean.getTagId();
        String tagName = bean.getTag_name();
        this.activity.selectedFirstId = tagId;
        bean.setChecked(true);
        // Every other row is unchecked before notifyDataSetChanged, so only the tapped row shows
        // as checked when the list is redrawn.
        for (int i = 0; i < this.activity.secondCategoryListView.getAdapter().getCount(); i++) {
            if (i != position) {
                ((SecondCateGoryBean) adapterView.getItemAtPosition(i)).setChecked(false);
            }
        }
        ((ChangeLiveCategoryActivity.SecondCategoryAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        this.activity.loadSecondCategories(tagId, tagName);
    }
}
