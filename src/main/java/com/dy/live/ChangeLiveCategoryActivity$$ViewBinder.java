/*
 * Binds the category screen's nine fields by id: the title, the current-category label, three list
 * views and the frame holding the third list. No click listeners are attached here; the activity
 * sets item-click listeners itself. unbind nulls the same nine fields.
 */
package com.dy.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangeLiveCategoryActivity$$ViewBinder<T extends ChangeLiveCategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its description if the id is missing from the layout.
        // castView fails if the found view is not the field's type, for example if
        // list_category_level1 were not a ListView.
        view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
        target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = finder.findRequiredView(source, R.id.txt_currentCategory, "field 'txtCurrentCategory'");
        target.txtCurrentCategory = finder.castView(view, R.id.txt_currentCategory, "field 'txtCurrentCategory'");
        view = finder.findRequiredView(source, R.id.t1, "field 't1'");
        target.t1 = finder.castView(view, R.id.t1, "field 't1'");
        view = finder.findRequiredView(source, R.id.list_category_level1, "field 'firstCategoryListView'");
        target.firstCategoryListView = finder.castView(view, R.id.list_category_level1, "field 'firstCategoryListView'");
        view = finder.findRequiredView(source, R.id.list_category_level2, "field 'secondCategoryListView'");
        target.secondCategoryListView = finder.castView(view, R.id.list_category_level2, "field 'secondCategoryListView'");
        view = finder.findRequiredView(source, R.id.txt_second, "field 'dialogTitle'");
        target.dialogTitle = finder.castView(view, R.id.txt_second, "field 'dialogTitle'");
        // Field names do not follow the ids here: listview backs thirdCategoryListView, and
        // txt_second backs dialogTitle.
        view = finder.findRequiredView(source, R.id.listview, "field 'thirdCategoryListView'");
        target.thirdCategoryListView = finder.castView(view, R.id.listview, "field 'thirdCategoryListView'");
        view = finder.findRequiredView(source, R.id.thirdlayout, "field 'thirdLayout'");
        target.thirdLayout = finder.castView(view, R.id.thirdlayout, "field 'thirdLayout'");
    }

    /**
     * Only the fields are cleared, since bind attached nothing to the views.
     */
    @Override public void unbind(T target) {
        target.btnClose = null;
        target.actionbarTitle = null;
        target.txtCurrentCategory = null;
        target.t1 = null;
        target.firstCategoryListView = null;
        target.secondCategoryListView = null;
        target.dialogTitle = null;
        target.thirdCategoryListView = null;
        target.thirdLayout = null;
    }
}
