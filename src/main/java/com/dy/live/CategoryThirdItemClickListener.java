/*
 * Handles a tap in the third category list. It hides thirdLayout, sets both upper lists enabled,
 * and stores the tapped item's id as selectedSecondId. In apply mode it hands the choice back
 * through setResult. Otherwise it checks only the tapped row and calls updateCategory, pairing
 * selectedFirstId (set by CategoryItemClickListener2 from the second list) with the new id.
 */
package com.dy.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.ThirdCategoryBean;

class CategoryThirdItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeLiveCategoryActivity activity;

    CategoryThirdItemClickListener(ChangeLiveCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The panel and list changes come before the mode branch, so both paths leave the first
        // and second lists enabled.
        this.activity.thirdLayout.setVisibility(View.GONE);
        this.activity.firstCategoryListView.setEnabled(true);
        this.activity.secondCategoryListView.setEnabled(true);
        ThirdCategoryBean bean = (ThirdCategoryBean) adapterView.getItemAtPosition(position);
        String id2 = bean.getId();
        String categoryName = bean.getName();
        this.activity.selectedSecondId = id2;
        // In apply mode the pick is returned as RESULT_OK (-1) with apply_3ID, apply_tagId (the
        // second-level tag) and apply_tagName. The check marks and updateCategory are skipped.
        if (this.activity.forApply) {
            this.activity.txtCurrentCategory.setText(categoryName);
            Intent data = new Intent();
            data.putExtra("apply_3ID", id2);
            data.putExtra("apply_tagId", this.activity.selectedFirstId);
            data.putExtra("apply_tagName", categoryName);
            this.activity.setResult(-1, data);
            return;
        }
        bean.setChecked(true);
        for (int i = 0; i < this.activity.thirdCategoryListView.getAdapter().getCount(); i++) {
            if (i != position) {
                ((ThirdCategoryBean) adapterView.getItemAtPosition(i)).setChecked(false);
            }
        }
        ((ChangeLiveCategoryActivity.ThirdCategoryAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        // This runs after the check marks are redrawn. The name passed is the third-level item's
        // own name, not the second-level tag name.
        this.activity.updateCategory(this.activity.selectedFirstId, this.activity.selectedSecondId, categoryName);
    }
}
