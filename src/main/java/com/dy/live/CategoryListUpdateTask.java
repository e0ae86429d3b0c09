/*
 * Shows the third-level category panel for ThirdCategoryCallback. It sets the dialog title to the
 * callback's category name, attaches a new ThirdCategoryAdapter over the activity's
 * thirdCategories, makes the panel visible and disables the first- and second-level lists.
 */
package com.dy.live;

import android.view.View;

class CategoryListUpdateTask implements java.lang.Runnable {
    final ThirdCategoryCallback callback;

    CategoryListUpdateTask(ThirdCategoryCallback thirdCategoryCallback) {
        this.callback = thirdCategoryCallback;
    }

    @Override
    public void run() {
        this.callback.activity.dialogTitle.setText(this.callback.categoryName);
        this.callback.activity.thirdCategoryListView.setAdapter(this.callback.activity.new ThirdCategoryAdapter(this.callback.activity.thirdCategories, this.callback.activity));
        this.callback.activity.thirdLayout.setVisibility(View.VISIBLE);
        // Disabling both upper lists keeps them from taking clicks while the third-level panel is
        // showing.
        this.callback.activity.firstCategoryListView.setEnabled(false);
        this.callback.activity.secondCategoryListView.setEnabled(false);
    }
}
