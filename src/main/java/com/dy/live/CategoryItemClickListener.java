/*
 * Handles a tap on a first-level category: it records the category id as current, asks the
 * activity to load its third-level categories by id and short name, then leaves only the tapped
 * item checked and refreshes the list.
 */
package com.dy.live;

import android.view.View;
import android.widget.AdapterView;

import com.dy.live.bean.FirstCategoryBean;

/**
 * 分类列表点击监听器
 * 选中分类项后执行相应的处理
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    // Activity引用
    final ChangeLiveCategoryActivity activity;

    /**
     * 构造函数
     *
     * @param activity ChangeLiveCategoryActivity实例
     */
    CategoryItemClickListener(ChangeLiveCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击分类列表项回调
     *
     * @param adapterView ListView控件
     * @param view        点击的View控件
     * @param position    点击位置
     * @param id          点击项ID
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 读取指定位置的数据对象
        FirstCategoryBean bean = (FirstCategoryBean) adapterView.getItemAtPosition(position);
        // 读取分类ID
        String cateId = bean.getCateId();
        // 读取分类简称
        String shortName = bean.getShortName();
        // 记录当前分类ID
        this.activity.currentCategory = cateId;
        this.activity.loadThirdCategories(cateId, shortName);
        // 同一分组只允许选中一个
        bean.setChecked(true);
        // Single selection: with five items and position 2 tapped, items 0, 1, 3 and 4 end
        // unchecked. The bound comes from firstCategoryListView's adapter while items are read
        // from the clicked adapterView, so both must be the same list.
        for (int i = 0; i < this.activity.firstCategoryListView.getAdapter().getCount(); i++) {
            if (position != i) {
                ((FirstCategoryBean) adapterView.getItemAtPosition(i)).setChecked(false);
            }
        }
        ((ChangeLiveCategoryActivity.FirstCategoryAdapter)adapterView.getAdapter()).notifyDataSetChanged();
    }
}
